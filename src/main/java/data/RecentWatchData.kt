package data

import android.content.ContentValues
import app.parental.AppPrefs
import app.parental.DatabaseHelper
import app.repository.jobs.AppRepository
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel

private fun userId() = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"

/**
 * The streams a player steps through: those of the category (all of the type for none or "-1"), or
 * the favourites ("-3") or the recent watches ("-4").
 */
fun loadStreams(categoryId: String?, repository: AppRepository, type: String, streams: String?): ArrayList<StreamDataModel> {
    val stored = if (type == "radio" || type == "radio_streams") "live" else type
    return when (categoryId) {
        "-4" -> repository.parentalDao.getRecentWatches(stored)
        "-3" -> repository.movieDao.getStreams(DatabaseHelper.TABLE_FAVOURITE, "stream_type = ?", arrayOf(stored), "id")
        null, "", "-1" -> repository.movieDao.getStreams(DatabaseHelper.STREAM_TABLES.getValue(stored), "1 = 1", arrayOf(), "id")
        else -> repository.movieDao.getStreams(DatabaseHelper.STREAM_TABLES.getValue(stored), "category_id = ?", arrayOf(categoryId ?: ""), "id")
    }
}

/** Stores the position of a movie the current profile watched. */
fun updateMovieWatchTime(repository: AppRepository, streamId: String?, position: Long) {
    repository.parentalDao.writableDatabase.update("table_recent_watches", ContentValues().apply { put("watchtime", "$position") },
        "stream_id = ? AND userid = ?", arrayOf(streamId ?: "", userId()))
}

/** Whether the current profile has a stored position of this episode. */
fun hasEpisodeRecentWatch(repository: AppRepository, episodeId: Int?): Boolean =
    repository.parentalDao.readableDatabase.rawQuery("SELECT id FROM table_series_recent_watch WHERE episode_id = ? AND userid = ?",
        arrayOf("$episodeId", userId())).use { it.moveToFirst() }

/** Stores the episode's position (its watchTime) for the current profile. */
fun saveEpisodeWatchTime(repository: AppRepository, episode: EpisodeSeasonModel) {
    repository.parentalDao.writableDatabase.insert("table_series_recent_watch", null, ContentValues().apply {
        put("episode_id", "${episode.id}"); put("season", "${episode.season}"); put("userid", userId()); put("watchtime", "${episode.watchTime}")
    })
}

/** The series' recent watch, which the profile goes on with at this episode: it becomes the newest. */
fun insertSeriesRecentWatch(repository: AppRepository, episodeId: Int, season: Int, seriesId: String?) {
    repository.parentalDao.writableDatabase.execSQL(
        "UPDATE table_recent_watches SET id = (SELECT MAX(id) + 1 FROM table_recent_watches) WHERE series_id = ? AND userid = ?",
        arrayOf(seriesId ?: "", userId()))
}
