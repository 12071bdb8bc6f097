/*
 * Keeps one SQLite table of guide programmes, created on first open. insertEpg swaps the table's
 * whole content for a new list inside one transaction, so readers see either the old guide or the
 * new one.
 */
package app.parental

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.logging.ErrorLogger
import com.velbevel.devplayer.models.EpgListing

/** The TV guide store: the programmes that the EPG import copies from an XMLTV guide. */
class ChannelDb(val context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase?) {
        // The timestamps arrive as text, and SQLite's INTEGER affinity stores them as integers
        // when they are whole numbers.
        db?.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_EPG(id INTEGER PRIMARY KEY AUTOINCREMENT,channel_id TEXT ,title TEXT ,description TEXT ,start_timestamp INTEGER ,stop_timestamp INTEGER )")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    /** Replaces the stored programmes with these; returns false when they could not be written. */
    fun insertEpg(list: ArrayList<EpgListing>): Boolean {
        val db = writableDatabase
        // The delete and the inserts share this transaction. A thrown error skips
        // setTransactionSuccessful, so endTransaction rolls back the delete too and the old
        // programmes stay. An empty list just clears the table.
        db.beginTransaction()
        try {
            db.delete(TABLE_EPG, null, null)
            for (programme in list) {
                db.insert(TABLE_EPG, null, ContentValues().apply {
                    put("channel_id", programme.channelId)
                    put("title", programme.title)
                    put("description", programme.description)
                    put("start_timestamp", programme.startTimestamp)
                    put("stop_timestamp", programme.stopTimestamp)
                })
            }
            db.setTransactionSuccessful()
            return true
        } catch (e: Exception) {
            ErrorLogger.log(this, e.message)
            return false
        } finally {
            // Runs on both paths after the return value is fixed, and commits only when
            // setTransactionSuccessful was reached.
            db.endTransaction()
        }
    }

    companion object {
        const val DATABASE_NAME = "channel_epg_database.db"
        const val DATABASE_VERSION = 1
        const val TABLE_EPG = "table_epg"
    }
}
