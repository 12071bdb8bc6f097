package app.parental

import android.content.ContentValues
import android.content.Context
import app.logging.ErrorLogger
import com.velbevel.devplayer.models.StreamDataModel

/** The streams of the content store (DatabaseHelper), one table per stream type. */
class MovieDao(val context: Context?, val parentalDb: ParentalControlDatabase) : DatabaseHelper(context), ParentalStore {

    /**
     * Adds the streams to the table of this type ("favourite" for the favourites); returns false when
     * they could not be written.
     */
    fun addStreams(list: ArrayList<StreamDataModel>, type: String): Boolean {
        val db = writableDatabase
        db.beginTransaction()
        try {
            for (stream in list) {
                db.insert(STREAM_TABLES[type] ?: TABLE_FAVOURITE, null, ContentValues().apply {
                    put("stream_id", stream.streamId)
                    put("series_id", stream.seriesId)
                    put("name", stream.name)
                    put("stream_icon", stream.streamIcon ?: stream.logo)
                    put("category_id", stream.categoryId)
                    put("stream_type", stream.streamType ?: type)
                    put("epg_channel_id", stream.tvgId)
                    put("container_extension", stream.containerExtension)
                    put("stream_url", stream.streamUrl)
                    put("added", stream.added)
                    put("last_modified", stream.lastModified)
                    put("tv_archive", stream.tvArchive)
                    put("director", stream.director); put("rating", stream.rating); put("release_date", stream.releaseDate)
                    put("genre", stream.genre); put("cast", stream.cast); put("plot", stream.plot)
                    put("youtube_trailer", stream.youtubeTrailer); put("backdrop_path", stream.backdropPath)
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

    /** Deletes every stored stream of this type. */
    fun clearStreams(type: String) {
        writableDatabase.delete(STREAM_TABLES.getValue(type), null, null)
    }

    /** Whether the stream is in this list ("favourite": the favourites), by its series id for series. */
    fun isStreamInList(model: StreamDataModel, list: String): Boolean {
        val series = model.streamType == "series"
        readableDatabase.rawQuery("SELECT id FROM ${listTable(list)} WHERE ${if (series) "series_id" else "stream_id"} = ? AND stream_type = ?",
            arrayOf((if (series) model.seriesId else model.streamId) ?: "", model.streamType ?: "")).use { return it.count > 0 }
    }

    fun isStreamIn(model: StreamDataModel, list: String): Boolean = isStreamInList(model, list)

    /** Takes the stream (by its series id for series) off this list; false when it was not there. */
    fun removeStream(id: String?, streamType: String?, list: String): Boolean =
        writableDatabase.delete(listTable(list), "${if (streamType == "series") "series_id" else "stream_id"} = ? AND stream_type = ?", arrayOf(id ?: "", streamType ?: "")) > 0

    private fun listTable(list: String): String = STREAM_TABLES[list] ?: TABLE_FAVOURITE

    /** Whether the store's last opened database is open to read. */
    val isEnabled: Boolean get() = database?.isOpen == true

    /** The streams less those whose category of this type the current profile has locked. */
    fun filterMovieList(list: ArrayList<StreamDataModel>, type: String): ArrayList<StreamDataModel> =
        ArrayList(list.filterNot { parentalDb.hasRecord(type, it.categoryId, false) })
}
