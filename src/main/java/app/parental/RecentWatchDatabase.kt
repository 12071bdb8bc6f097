package app.parental

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.velbevel.devplayer.models.StreamDataModel

/**
 * The recent watches: the streams each profile (userid) played, newest last, with the stream's own
 * columns. The players write them; the dashboard's auto-play and the "recent" category read them.
 */
open class RecentWatchDatabase(context: Context?) : SQLiteOpenHelper(context, "recent_watch_database.db", null, 1) {

    /** The database of the last query, as the dashboard opens it. */
    @JvmField
    var db: SQLiteDatabase? = null

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_RECENT_WATCHES(${DatabaseHelper.STREAM_COLUMNS},userid TEXT ,watchtime TEXT )")
        db.execSQL("CREATE TABLE IF NOT EXISTS table_series_recent_watch(id INTEGER PRIMARY KEY AUTOINCREMENT,episode_id TEXT ,season TEXT ,userid TEXT ,watchtime TEXT )")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun readStreamModel(cursor: Cursor): StreamDataModel = DatabaseHelper.readStream(cursor)

    /** The current profile's recent watches of this stream type, newest first. */
    fun getRecentWatches(type: String): ArrayList<StreamDataModel> {
        val list = ArrayList<StreamDataModel>()
        val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
        readableDatabase.rawQuery("SELECT * FROM $TABLE_RECENT_WATCHES WHERE userid=? AND stream_type=? ORDER BY id DESC", arrayOf(userId, type)).use {
            while (it.moveToNext()) list.add(readStreamModel(it).apply { index = list.size })
        }
        return list
    }

    /** Deletes the current profile's recent watch of this stream (by its series id for series). */
    fun deleteRecentWatch(id: String?, type: String) {
        val column = if (type == "series" || type == "recent_watch_series") "series_id" else "stream_id"
        writableDatabase.delete(TABLE_RECENT_WATCHES, "$column = ? AND userid = ?", arrayOf(id ?: "", AppPrefs.prefs?.getString("userId", "-1") ?: "-1"))
    }

    /** The database of the player's last position query. */
    var database: SQLiteDatabase? = null

    fun isSameValue(first: String?, second: String?): Boolean = first == second

    companion object {
        const val TABLE_RECENT_WATCHES = "table_recent_watches"
    }
}
