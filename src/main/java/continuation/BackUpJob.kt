/*
 * Builds the backup table list on the calling context. It always starts with multi_users and adds
 * each table, or pair of tables, whose flag is set. On the io dispatcher it puts each table's
 * backup into one JSON object keyed by table name, adds the settings object when asked, and writes
 * the JSON text to the uri. backupResult is set to true or false only after withContext returns,
 * so it is written on the invoking coroutine's context.
 */
package continuation

import android.net.Uri
import app.repository.jobs.SettingBackupContinuation
import com.velbevel.devplayer.viewmodels.BackUpViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Writes a backup to the file the document picker gave: the profiles, then each chosen part
 * (favourites, playlists, recent watches, external players, parental locks, settings), under the
 * keys restoreBackup reads. backupResult tells whether the file was written.
 */
class BackUpJob(
    private val viewModel: BackUpViewModel,
    private val backUpFavorite: Boolean,
    private val backUpPlaylist: Boolean,
    private val backUpRecentWatches: Boolean,
    private val backUpExternalPlayer: Boolean,
    private val backUpParentalControl: Boolean,
    private val backUpSettings: Boolean,
    private val uri: Uri,
    request: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        // Example: with only favourites and settings chosen, the tables are multi_users and
        // table_favorite, and settings go in separately under "settings".
        val tables = listOf("multi_users") +
            (if (backUpFavorite) listOf("table_favorite") else listOf()) +
            (if (backUpPlaylist) listOf("table_playlist_stream", "table_playlist_categories") else listOf()) +
            (if (backUpRecentWatches) listOf("table_recent_watches", "table_series_recent_watch") else listOf()) +
            (if (backUpExternalPlayer) listOf("table_external_player") else listOf()) +
            (if (backUpParentalControl) listOf("table_parental_control") else listOf())
        viewModel.backupResult.value = try {
            withContext(repository.dispatchers.io) {
                val backup = JSONObject()
                // A table whose backUpTable gives null is left out of the JSON.
                tables.forEach { table -> repository.backUpTable(table)?.let { backup.put(table, it) } }
                if (backUpSettings) backup.put("settings", SettingBackupContinuation(repository).invoke())
                // The !! turns a null stream into an exception inside the try, so that case also
                // ends as false; use closes the stream.
                viewModel.contentResolver.openOutputStream(uri)!!.use { it.write(backup.toString().toByteArray()) }
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
