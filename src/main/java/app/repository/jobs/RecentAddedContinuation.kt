/*
 * Loads the ten newest series or movie streams straight from the movie store's SQLite database,
 * reading each row through DatabaseHelper.readStream. It then applies the store's enabled flag
 * and, for movies, its filter. Errors are logged and reported rather than thrown, and the cursor
 * is closed in every case.
 */
package app.repository.jobs

import android.database.Cursor
import android.database.sqlite.SQLiteFullException
import com.velbevel.devplayer.models.StreamDataModel
import app.reporting.CrashReporter
import app.logging.ErrorLogger
import app.parental.DatabaseHelper

class RecentAddedContinuation(private val repository: AppRepository, private val type: String) {
    suspend fun invoke(): ArrayList<StreamDataModel>? {
        val movieDao = this.repository.movieDao
        var list = ArrayList<StreamDataModel>()
        var cursor: Cursor? = null
        try {
            movieDao.database = movieDao.writableDatabase
            // Any type other than "series" reads the movie table, but only "movie" is passed
            // through filterMovieList below.
            val query = if (type == "series")
                "SELECT * FROM table_series_stream ORDER BY last_modified DESC LIMIT 10"
            else
                "SELECT * FROM table_movies_stream ORDER BY added DESC LIMIT 10"
            cursor = movieDao.database?.rawQuery(query, null)
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(DatabaseHelper.readStream(cursor))
                } while (cursor.moveToNext())
            }
            if (movieDao.isEnabled) {
                if (list.isNotEmpty() && type == "movie") {
                    list = movieDao.filterMovieList(list, type)
                }
            } else {
                list.clear()
            }
        } catch (e: SQLiteFullException) {
            e.printStackTrace()
            ErrorLogger.log(movieDao, e.cause.toString())
            CrashReporter.logException(e)
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.log(movieDao, e.cause.toString())
            CrashReporter.logException(e)
        } finally {
            cursor?.close()
        }
        return list
    }
}
