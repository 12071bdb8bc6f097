package app.repository.jobs

import android.content.SharedPreferences
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import app.dispatch.DispatcherProvider
import app.menu.ChannelMapper
import app.parental.AppPrefs
import app.parental.ExternalPlayerDataBase
import app.parental.MovieDao
import app.parental.MultiUserDatabase
import app.parental.ParentalControlDatabase
import app.parental.ParentalControlRepository
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The stores a backup copies and a restore refills: each table as a JSON array of its rows
 * (ChannelMapper), under the table's name, and the settings (SettingBackupContinuation). A restore
 * replaces the table's rows with the backup's.
 */
class BackUpRepository(
    val movieDao: MovieDao,
    val parentalControlDao: ParentalControlDatabase,
    val parentalDao: ParentalControlRepository,
    val multiUserDao: MultiUserDatabase,
    val externalPlayerDao: ExternalPlayerDataBase,
    val dispatchers: DispatcherProvider,
    val mapper: ChannelMapper
) {
    /** The settings store the snapshot reads. */
    val preferences: SharedPreferences?
        get() = AppPrefs.prefs

    /** Each table a backup may hold, with its store. */
    private val stores: Map<String, SQLiteOpenHelper>
        get() = mapOf(
            "multi_users" to multiUserDao,
            "table_favorite" to movieDao,
            "table_playlist_stream" to movieDao,
            "table_playlist_categories" to movieDao,
            "table_recent_watches" to parentalDao,
            "table_series_recent_watch" to parentalDao,
            "table_parental_control" to parentalControlDao,
            ExternalPlayerDataBase.TABLE_PLAYERS to externalPlayerDao
        )

    /** The rows of the table, or null when no store of this build holds it. */
    fun backUpTable(table: String): JSONArray? = stores[table]?.let { store ->
        try {
            store.readableDatabase.rawQuery("SELECT * FROM $table", null).use { mapper.toJson(it) }
        } catch (e: SQLiteException) {
            null
        }
    }

    fun restoreUsers(users: JSONArray): Boolean = restore("multi_users", users)

    /** type: "favourite", "playlist" or "recent_watch_movie" (the recent watches). */
    suspend fun restoreTable(rows: JSONArray, type: String) = withContext(dispatchers.io) {
        restore(mapOf("favourite" to "table_favorite", "playlist" to "table_playlist_stream", "recent_watch_movie" to "table_recent_watches").getValue(type), rows)
    }

    suspend fun restoreCategories(rows: JSONArray, table: String) = withContext(dispatchers.io) { restore(table, rows) }

    fun restoreSeriesRecentWatches(rows: JSONArray) = restore("table_series_recent_watch", rows)

    fun restoreExternalPlayer(rows: JSONArray) = restore("table_external_player", rows)

    /** Writes each setting back under its key (the stream format under live_format, where its screen keeps it). */
    fun restoreSettings(settings: JSONObject) {
        val editor = AppPrefs.editor ?: return
        for (key in settings.keys()) {
            val name = if (key == "stream_format") "live_format" else key
            when (val value = settings.get(key)) {
                is Boolean -> editor.putBoolean(name, value)
                is Int -> editor.putInt(name, value)
                else -> editor.putString(name, value.toString())
            }
        }
        editor.apply()
    }

    private fun restore(table: String, rows: JSONArray): Boolean {
        val db = stores.getValue(table).writableDatabase
        db.beginTransaction()
        try {
            db.delete(table, null, null)
            for (i in 0 until rows.length()) {
                db.insertOrThrow(table, null, mapper.toValues(rows.getJSONObject(i)))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return true
    }
}
