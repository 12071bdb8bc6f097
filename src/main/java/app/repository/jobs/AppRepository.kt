package app.repository.jobs

import app.dispatch.DispatcherProvider
import app.menu.ApiCallAdapter
import android.content.ContentValues
import app.parental.AppPrefs
import app.parental.ChannelDb
import app.parental.RecentWatchDatabase
import app.recording.AppUtils
import playlist.PlaylistManager
import java.util.Date
import app.parental.DatabaseHelper
import app.parental.MovieDao
import app.parental.ParentalControlDatabase
import app.parental.ParentalControlRepository
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.StreamDataModel
import kotlinx.coroutines.withContext

/** The app's stores as the view models reach them; an import writes the content it reads here. */
class AppRepository(
    val movieDao: MovieDao,
    val parentalControlDao: ParentalControlDatabase,
    val parentalDao: ParentalControlRepository,
    parentalControlRepository: ChannelDb,
    val epgDao: ApiCallAdapter,
    val dispatchers: DispatcherProvider
) {

    /** Replaces the stored categories of this type (live, movie or series). */
    suspend fun saveCategories(list: ArrayList<CategoryModel>, type: String): Boolean =
        withContext(dispatchers.io) { movieDao.insertCategories(list, type, true) }

    /** Replaces the stored streams of this type. */
    suspend fun saveStreams(list: ArrayList<StreamDataModel>, type: String): Boolean = withContext(dispatchers.io) {
        movieDao.clearStreams(type)
        movieDao.addStreams(list, type)
    }

    /**
     * Replaces the stored content with a parsed playlist: its groups become the categories of each
     * stream type (keyed by the encoded group title), its entries the streams.
     */
    suspend fun savePlaylist(streams: ArrayList<StreamDataModel>): Boolean = withContext(dispatchers.io) {
        DatabaseHelper.STREAM_TABLES.keys.all { type ->
            val typed = ArrayList(streams.filter { it.streamType == type })
            typed.forEach { it.categoryId = it.groupTitleEncoded }
            val groups = ArrayList(typed.distinctBy { it.categoryId }.map {
                CategoryModel().apply { categoryId = it.categoryId; categoryName = it.groupTitle }
            })
            movieDao.clearStreams(type)
            movieDao.insertCategories(groups, type, true) && movieDao.addStreams(typed, type)
        }
    }

    /** Replaces the stored TV guide. */
    suspend fun saveEpg(list: ArrayList<EpgListing>): Boolean =
        withContext(dispatchers.io) { epgDao.channelDb.insertEpg(list) }

    /** The recent watches and the watch positions (the players read and write them here). */
    val parentalControl: ParentalControlRepository get() = parentalDao

    private fun userId() = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"

    /** Whether the current profile has a recent watch of this stream (of this series, for "series"). */
    fun hasRecentWatch(id: String?, categoryId: String?): Boolean =
        parentalDao.readableDatabase.rawQuery("SELECT id FROM ${RecentWatchDatabase.TABLE_RECENT_WATCHES} WHERE ${if (categoryId == "series") "series_id" else "stream_id"} = ? AND userid = ?",
            arrayOf(id ?: "", userId())).use { it.moveToFirst() }

    /** Adds the stream to the current profile's recent watches, with its position (watchTime). */
    fun insertRecentWatch(model: StreamDataModel) {
        parentalDao.writableDatabase.insert(RecentWatchDatabase.TABLE_RECENT_WATCHES, null, ContentValues().apply {
            put("stream_id", model.streamId); put("series_id", model.seriesId); put("name", model.name)
            put("stream_icon", model.streamIcon); put("category_id", model.categoryId); put("stream_type", model.streamType)
            put("epg_channel_id", model.tvgId); put("container_extension", model.containerExtension)
            put("stream_url", model.streamUrl); put("added", model.added); put("last_modified", model.lastModified)
            put("tv_archive", model.tvArchive); put("userid", userId()); put("watchtime", model.watchTime)
        })
    }

    /** Stores the position of an episode the current profile watched. */
    suspend fun updateEpisodeWatchTime(episodeId: Int?, watchTime: Long) = withContext(dispatchers.io) {
        parentalDao.writableDatabase.update("table_series_recent_watch", ContentValues().apply { put("watchtime", "$watchTime") },
            "episode_id = ? AND userid = ?", arrayOf("$episodeId", userId()))
    }

    /** The imported guide (XMLTV) of the stream's channel, by start. */
    fun getExternalEpg(model: StreamDataModel, position: Int): ArrayList<EpgListing> {
        val list = ArrayList<EpgListing>()
        epgDao.channelDb.readableDatabase.rawQuery("SELECT * FROM ${ChannelDb.TABLE_EPG} WHERE channel_id = ? ORDER BY start_timestamp",
            arrayOf(model.tvgId ?: "")).use {
            while (it.moveToNext()) list.add(EpgListing().apply {
                channelId = it.getString(it.getColumnIndexOrThrow("channel_id")); title = it.getString(it.getColumnIndexOrThrow("title"))
                description = it.getString(it.getColumnIndexOrThrow("description"))
                startTimestamp = it.getString(it.getColumnIndexOrThrow("start_timestamp")); stopTimestamp = it.getString(it.getColumnIndexOrThrow("stop_timestamp"))
            })
        }
        return list
    }

    /**
     * Tells the player the programme on now and the next one, with their times (the panel's titles
     * are Base64, the imported guide's plain), and the row of the one on now.
     */
    fun handleEpg(isExternal: Boolean, list: ArrayList<EpgListing>, callback: PlaylistManager) {
        val now = System.currentTimeMillis() / 1000
        // The guide's times moved by the EPG time shift (hours).
        val shift = (AppPrefs.getEpgTimeShift().toLongOrNull() ?: 0) * 3600
        fun start(epg: EpgListing) = (epg.startTimestamp?.toLongOrNull() ?: 0) + shift
        fun stop(epg: EpgListing) = (epg.stopTimestamp?.toLongOrNull() ?: 0) + shift
        val index = list.indexOfFirst { start(it) <= now && now < stop(it) }
        if (index < 0) return
        fun title(epg: EpgListing) = if (isExternal) epg.title ?: "" else AppUtils.formatEpgText(epg.title ?: "")
        fun time(epg: EpgListing) = AppUtils.formatTime(Date(start(epg) * 1000)) + " - " + AppUtils.formatTime(Date(stop(epg) * 1000))
        callback.setChannelPosition(index)
        callback.setProgramName(title(list[index]))
        callback.setProgramTime(time(list[index]))
        list.getOrNull(index + 1)?.let {
            callback.setNextProgramName(title(it))
            callback.setNextProgramTime(time(it))
        }
    }

    /** Whether the current profile's recent watches hold this live channel. */
    fun checkLive(streamId: String?, streamType: String?): Boolean = hasRecentWatch(streamId, streamType)

    /** Adds the stream, with its watch time, to the current profile's recent watches as the newest. */
    fun getWatchTime(model: StreamDataModel) = insertRecentWatch(model)
}
