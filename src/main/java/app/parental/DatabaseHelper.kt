package app.parental

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.logging.ErrorLogger
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel

/**
 * The content store: the categories and the streams of each type (live, movie, series) that an
 * import copies from the panel or the playlist. MovieDao is its stream side.
 */
open class DatabaseHelper(context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_CATEGORIES(id INTEGER PRIMARY KEY AUTOINCREMENT,category_id TEXT ,category_name TEXT ,category_type TEXT )")
        for (table in STREAM_TABLES.values + TABLE_FAVOURITE) {
            db?.execSQL("CREATE TABLE IF NOT EXISTS $table($STREAM_COLUMNS)")
        }
        db?.execSQL("CREATE TABLE IF NOT EXISTS table_playlist_categories(id INTEGER PRIMARY KEY AUTOINCREMENT,category_id TEXT ,category_name TEXT ,category_type TEXT ,userid TEXT )")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    /** The database of the last write (the playlist dialog's look-up). */
    @JvmField
    var database: SQLiteDatabase? = null

    /**
     * Stores the categories under this type; with replace, the type's stored categories go first.
     * The user's playlists ("playlist_category") are stored for the current profile, each with its
     * own stream type. Returns false when they could not be written.
     */
    fun insertCategories(list: ArrayList<CategoryModel>, type: String, replace: Boolean): Boolean {
        val db = writableDatabase
        val playlist = type == "playlist_category"
        db.beginTransaction()
        try {
            if (replace) db.delete(TABLE_CATEGORIES, "category_type = ?", arrayOf(type))
            for (category in list) {
                db.insert(if (playlist) "table_playlist_categories" else TABLE_CATEGORIES, null, ContentValues().apply {
                    put("category_id", category.categoryId)
                    put("category_name", category.categoryName)
                    put("category_type", if (playlist) category.categoryType else type)
                    if (playlist) put("userid", AppPrefs.prefs?.getString("userId", "-1"))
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

    /** The categories stored for this type, in the panel's (or the playlist's) order. */
    fun getCategories(type: String): ArrayList<CategoryModel> {
        val list = ArrayList<CategoryModel>()
        readableDatabase.rawQuery("SELECT category_id, category_name FROM $TABLE_CATEGORIES WHERE category_type = ? ORDER BY id", arrayOf(type)).use {
            while (it.moveToNext()) list.add(CategoryModel().apply { categoryId = it.getString(0); categoryName = it.getString(1); this.type = type })
        }
        return list
    }

    /** The streams of a stream table (or the favourites) that the condition selects, in this order. */
    fun getStreams(table: String, where: String, args: Array<String>, orderBy: String): ArrayList<StreamDataModel> {
        val list = ArrayList<StreamDataModel>()
        readableDatabase.rawQuery("SELECT * FROM $table WHERE $where ORDER BY $orderBy", args).use {
            while (it.moveToNext()) list.add(readStream(it).apply { index = list.size })
        }
        return list
    }

    companion object {
        /**
         * The columns of a stored stream (with a series' details, as the panel's list gives them); the
         * favourites and the recent watches keep the same ones.
         */
        const val STREAM_COLUMNS = "id INTEGER PRIMARY KEY AUTOINCREMENT,stream_id TEXT ,series_id TEXT ,name TEXT ,stream_icon TEXT ,category_id TEXT ,stream_type TEXT ,epg_channel_id TEXT ,container_extension TEXT ,stream_url TEXT ,added TEXT ,last_modified TEXT ,tv_archive TEXT ,director TEXT ,rating TEXT ,release_date TEXT ,genre TEXT ,cast TEXT ,plot TEXT ,youtube_trailer TEXT ,backdrop_path TEXT "
        const val TABLE_FAVOURITE = "table_favorite"

        /** The stream of the cursor's current row (a stream, favourite or recent-watch row). */
        @JvmStatic
        fun readStream(cursor: Cursor): StreamDataModel = StreamDataModel().apply {
            fun text(column: String): String? = cursor.getColumnIndex(column).let { if (it < 0) null else cursor.getString(it) }
            streamId = text("stream_id"); seriesId = text("series_id"); name = text("name")
            streamIcon = text("stream_icon"); categoryId = text("category_id"); streamType = text("stream_type")
            tvgId = text("epg_channel_id"); containerExtension = text("container_extension")
            streamUrl = text("stream_url"); added = text("added"); lastModified = text("last_modified")
            tvArchive = text("tv_archive")
            director = text("director"); rating = text("rating"); releaseDate = text("release_date"); genre = text("genre")
            cast = text("cast"); plot = text("plot"); youtubeTrailer = text("youtube_trailer"); backdropPath = text("backdrop_path")
        }


        const val DATABASE_NAME = "content_database.db"
        const val DATABASE_VERSION = 1
        const val TABLE_CATEGORIES = "table_categories"
        /** The stream table of each stream type. */
        val STREAM_TABLES = mapOf("live" to "table_live_stream", "movie" to "table_movies_stream", "series" to "table_series_stream")
    }
}
