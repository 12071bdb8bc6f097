package app.viewmodel.continuation

import android.net.Uri
import com.velbevel.devplayer.viewmodels.BackUpViewModel
import com.velbevel.hulktv.R
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

/**
 * Restores a backup from a file URI (content URI or file path string).
 *
 * Reads the backup file, extracts JSON, and delegates to the repository
 * for user data, favorites, playlists, categories, recent watches,
 * external player, parental control, settings, and series recent watches.
 * The result is posted to the view model's restore result.
 *
 * @param uri Content URI of the backup file (null if using filePath)
 * @param restoreFavorite Whether to restore favorites
 * @param restorePlaylist Whether to restore playlists
 * @param restoreRecentWatches Whether to restore recent watches
 * @param restoreExternalPlayer Whether to restore external player settings
 * @param restoreParentalControl Whether to restore parental control
 * @param restoreSettings Whether to restore app settings
 * @param filePath File path string (used if uri is null)
 */
suspend fun restoreBackup(
    uri: Uri?,
    viewModel: BackUpViewModel,
    restoreFavorite: Boolean,
    restorePlaylist: Boolean,
    restoreRecentWatches: Boolean,
    restoreExternalPlayer: Boolean,
    restoreParentalControl: Boolean,
    restoreSettings: Boolean,
    filePath: String
) {
    val repository = viewModel.repository

    // Read the backup file contents
    var backupJson: String = ""
    try {
        val inputStream = if (uri != null) {
            // openInputStream can return null. The !! turns that into an exception caught below,
            // so the toast shows and the restore reports false.
            viewModel.contentResolver.openInputStream(uri)!!
        } else {
            FileInputStream(filePath)
        }

        val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
        val stringBuilder = StringBuilder()
        // readLine drops line terminators, so the lines are joined with no newline between them.
        var line: String?
        // use closes the reader, and with it the file, however the read ends.
        reader.use {
            while (reader.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
        }

        val content = stringBuilder.toString()
        // Drops anything before the first brace, e.g. "xx{}" becomes "{}". With no brace, indexOf
        // gives -1 and substring throws, which also lands in the catch.
        backupJson = content.substring(content.indexOf("{"))
    } catch (e: Exception) {
        e.printStackTrace()
        viewModel.toast.showErrorRes(R.string.unable_to_restore)
    }

    // Empty only when reading failed, since a successful read always keeps at least the opening
    // brace.
    if (backupJson.isEmpty()) {
        viewModel.restoreResult.value = false
        return
    }

    try {
        // Malformed JSON throws here, and the outer catch reports it as false.
        val jsonObject = JSONObject(backupJson)

        // Always restore users
        if (jsonObject.has("multi_users")) {
            // Users are mandatory. A missing key or a false result from restoreUsers stops the
            // restore before any optional group is touched.
            val usersArray = jsonObject.getJSONArray("multi_users")
            val usersRestored = withContext(repository.dispatchers.io) {
                repository.restoreUsers(usersArray)
            }
            if (!usersRestored) {
                viewModel.restoreResult.value = false
                return
            }
        } else {
            viewModel.restoreResult.value = false
            return
        }

        // Restore favorites; a failure here ends the whole restore
        if (restoreFavorite && jsonObject.has("table_favorite")) {
            repository.restoreTable(jsonObject.getJSONArray("table_favorite"), "favourite")
        }

        // Restore playlists; a failure skips the rest of this group
        if (restorePlaylist) {
            try {
                if (jsonObject.has("table_playlist_stream")) {
                    repository.restoreTable(jsonObject.getJSONArray("table_playlist_stream"), "playlist")
                }
                if (jsonObject.has("table_playlist_categories")) {
                    repository.restoreCategories(jsonObject.getJSONArray("table_playlist_categories"), "table_playlist_categories")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Restore recent watches; a failure skips the rest of this group
        if (restoreRecentWatches) {
            try {
                if (jsonObject.has("table_recent_watches")) {
                    repository.restoreTable(jsonObject.getJSONArray("table_recent_watches"), "recent_watch_movie")
                }
                if (jsonObject.has("table_series_recent_watch")) {
                    val seriesArray = jsonObject.getJSONArray("table_series_recent_watch")
                    withContext(repository.dispatchers.io) {
                        repository.restoreSeriesRecentWatches(seriesArray)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Restore external player
        try {
            if (restoreExternalPlayer && jsonObject.has("table_external_player")) {
                val externalPlayerArray = jsonObject.getJSONArray("table_external_player")
                withContext(repository.dispatchers.io) {
                    repository.restoreExternalPlayer(externalPlayerArray)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Restore parental control
        try {
            if (restoreParentalControl && jsonObject.has("table_parental_control")) {
                repository.restoreCategories(jsonObject.getJSONArray("table_parental_control"), "table_parental_control")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Restore settings
        try {
            if (restoreSettings && jsonObject.has("settings")) {
                val settings = jsonObject.getJSONObject("settings")
                withContext(repository.dispatchers.io) {
                    repository.restoreSettings(settings)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // True is posted even when optional groups failed. Only read errors, user restore,
        // favorites and JSON parsing can produce false.
        viewModel.restoreResult.value = true
    } catch (e: Exception) {
        e.printStackTrace()
        viewModel.restoreResult.value = false
    }
}

/** restoreBackup as the backup screen launches it: a block for its view model's scope. */
class BackUpRestoreJob(
    private val uri: Uri?,
    private val viewModel: BackUpViewModel,
    private val restoreFavorite: Boolean,
    private val restorePlaylist: Boolean,
    private val restoreRecentWatches: Boolean,
    private val restoreExternalPlayer: Boolean,
    private val restoreParentalControl: Boolean,
    private val restoreSettings: Boolean,
    private val filePath: String,
    request: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = restoreBackup(
        uri, viewModel, restoreFavorite, restorePlaylist, restoreRecentWatches, restoreExternalPlayer, restoreParentalControl, restoreSettings, filePath
    )
}
