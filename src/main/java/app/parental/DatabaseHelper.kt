package app.parental

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.logging.ErrorLogger
import com.velbevel.devplayer.models.CategoryModel

/**
 * The content store: the categories and the streams of each type (live, movie, series) that an
 * import copies from the panel or the playlist. MovieDao is its stream side.
 */
open class DatabaseHelper(context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_CATEGORIES(id INTEGER PRIMARY KEY AUTOINCREMENT,category_id TEXT ,category_name TEXT ,category_type TEXT )")
        for (table in STREAM_TABLES.values) {
            db?.execSQL("CREATE TABLE IF NOT EXISTS $table(id INTEGER PRIMARY KEY AUTOINCREMENT,stream_id TEXT ,series_id TEXT ,name TEXT ,stream_icon TEXT ,category_id TEXT ,stream_type TEXT ,epg_channel_id TEXT ,container_extension TEXT ,stream_url TEXT ,added TEXT ,last_modified TEXT )")
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Stores the categories under this type; with replace, the type's stored categories go first.
     * Returns false when they could not be written.
     */
    fun insertCategories(list: ArrayList<CategoryModel>, type: String, replace: Boolean): Boolean {
        val db = writableDatabase
        db.beginTransaction()
        try {
            if (replace) db.delete(TABLE_CATEGORIES, "category_type = ?", arrayOf(type))
            for (category in list) {
                db.insert(TABLE_CATEGORIES, null, ContentValues().apply {
                    put("category_id", category.categoryId)
                    put("category_name", category.categoryName)
                    put("category_type", type)
                })
            }
            db.setTransactionSuccessful()
            return true
        } catch (e: Exception) {
            ErrorLogger.log(this, e.message)
            return false
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        const val DATABASE_NAME = "content_database.db"
        const val DATABASE_VERSION = 1
        const val TABLE_CATEGORIES = "table_categories"
        /** The stream table of each stream type. */
        val STREAM_TABLES = mapOf("live" to "table_live_stream", "movie" to "table_movies_stream", "series" to "table_series_stream")
    }
}
