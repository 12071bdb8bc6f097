/*
 * Reads recent watch entries from the parental store's database, newest id first, and turns each
 * row into a stream model with readStreamModel. The list then goes through filterList. Failures
 * are logged and reported, and whatever was read so far is returned.
 */
package app.repository.jobs

import android.database.Cursor
import app.parental.AppPrefs
import com.velbevel.devplayer.models.StreamDataModel
import app.reporting.CrashReporter
import app.logging.ErrorLogger

class RecentWatchContinuation(private val repository: AppRepository, private val type: String) {

    suspend fun invoke(): ArrayList<StreamDataModel>? {
        val recentWatchDao = repository.parentalDao
        var list = ArrayList<StreamDataModel>()
        var cursor: Cursor? = null
        val query: String
        var selectionArgs: Array<String>? = null
        // "all" returns every user's entries of every type; any other value is used as the
        // stream_type for the current user.
        if (type == "all") {
            query = "SELECT * FROM table_recent_watches ORDER BY id DESC"
        } else {
            // A missing prefs object or userId key falls back to "-1", which is still used as the
            // filter value.
            val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
            query = "SELECT * FROM table_recent_watches WHERE userid=? AND stream_type=? ORDER BY id DESC"
            selectionArgs = arrayOf(userId, type)
        }
        try {
            val writableDatabase = recentWatchDao.writableDatabase
            recentWatchDao.db = writableDatabase
            cursor = writableDatabase?.rawQuery(query, selectionArgs)
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(recentWatchDao.readStreamModel(cursor))
                } while (cursor.moveToNext())
            }
            list = recentWatchDao.filterList(list, type)
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.log(recentWatchDao, e.cause.toString())
            CrashReporter.logException(e)
        } finally {
            cursor?.close()
        }
        return list
    }
}
