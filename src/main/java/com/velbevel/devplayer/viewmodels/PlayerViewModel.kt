/*
 * Holds the player screen's state as LiveData and reads and stores resume positions for movies and
 * series episodes. EPG, stream and playback loaders are launched in viewModelScope and receive
 * this view model, while epgCallback feeds the current and next program fields. Positions are read
 * synchronously from the parental-control database through raw SQL. Saving a position on release
 * runs in GlobalScope, which onCleared does not cancel. Before each save, the VOD or series
 * category cache is cleared.
 */
package com.velbevel.devplayer.viewmodels

import android.database.Cursor
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import crash.CrashReporter
import log.ErrorLogger
import app.menu.ToastHelper
import app.parental.AppPrefs
import playlist.PlaylistManager
import app.recording.AppUtils
import app.repository.jobs.AppRepository
import app.repository.jobs.CatchUpRepository
import data.hasEpisodeRecentWatch
import data.insertSeriesRecentWatch
import data.loadStreams
import data.saveEpisodeWatchTime
import data.updateMovieWatchTime
import app.store.SeriesCategoryCache
import app.store.VodCategoryCache
import app.viewmodel.continuation.ExternalEpgLoader
import app.viewmodel.continuation.InternalEpgLoader
import viewmodel.StreamPlaybackLoader
import app.viewmodel.continuation.UpdateEpisodeWatchTimeContinuation
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.hulktv.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.viewmodel.continuation.ReleaseLivePlayerContinuation
import app.datatransport.PlaybackSession
import app.recording.ExternalPlayerLauncher
import com.google.android.exoplayer2.Player

class PlayerViewModel(
    val repository: AppRepository,
    val catchUpRepository: CatchUpRepository,
    private val toastMaker: ToastHelper
) : ViewModel() {

    val streamsLiveData = MutableLiveData<ArrayList<StreamDataModel>>()
    val epgLiveData = MutableLiveData<ArrayList<EpgListing>>()

    val programNameLiveData = MutableLiveData<String>()
    val programTimeLiveData = MutableLiveData<String>()
    val nextProgramNameLiveData = MutableLiveData<String>()
    val nextProgramTimeLiveData = MutableLiveData<String>()
    val channelPositionLiveData = MutableLiveData<Int>()
    /**
     * Routes each PlaylistManager setter into its matching LiveData through setValue, so these
     * calls must happen on the main thread.
     */
    val epgCallback = object : PlaylistManager {
        override fun setChannelPosition(position: Int) {
            channelPositionLiveData.value = position
        }

        override fun setNextProgramTime(programTime: String) {
            nextProgramTimeLiveData.value = programTime
        }

        override fun setProgramName(programName: String) {
            programNameLiveData.value = programName
        }

        override fun setProgramTime(programTime: String) {
            programTimeLiveData.value = programTime
        }

        override fun setNextProgramName(programName: String) {
            nextProgramNameLiveData.value = programName
        }
    }

    /**
     * Returns the stored watch time for one episode of the current user, converted by
     * AppUtils.toWatchTime. The user id falls back to "-1" when preferences are missing. The
     * result is 0 when no row matches or any exception is thrown.
     */
    fun getSeriesWatchTime(episodeId: Int?): Long {
        var lastPosition: Long = 0
        val db = repository.parentalControl
        var cursor: Cursor? = null
        // The episode id is inserted into the SQL text, so a null id is compared as the text
        // 'null'.
        val query =
            "SELECT *FROM table_series_recent_watch WHERE episode_id='$episodeId' AND userid='${AppPrefs.sharedPreferences?.getString("userId", "-1") ?: "-1"}' LIMIT 1"
        Log.i("query", " $query")
        try {
            db.database = db!!.readableDatabase
            cursor = db.database?.rawQuery(query, null)
            // LIMIT 1 allows at most one row, so the loop runs at most once.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    lastPosition = AppUtils.toWatchTime(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "watchtime"
                            )
                        )
                    )
                } while (cursor.moveToNext())
            }
            if (cursor != null) {
                cursor.close()
            }
        } catch (e: Exception) {
            // On failure, the cause's text is logged, the exception is reported, and the initial 0
            // is returned.
            e.printStackTrace()
            ErrorLogger.log(db, e.cause.toString())
            CrashReporter.report(e)
        }
        return lastPosition
    }

    /**
     * Works like getSeriesWatchTime but reads table_recent_watches, binding the stream id and user
     * id as arguments. A null stream_id becomes "null" through toString. The cursor is closed in
     * finally whether or not the query fails.
     */
    fun getMovieWatchTime(stream_id: String?): Long {
        var lastPosition: Long = 0
        val db = repository.parentalControl
        db.database = db!!.readableDatabase
        var cursor: Cursor? = null
        val query =
            "SELECT *FROM table_recent_watches WHERE stream_id=? AND userid=? LIMIT 1"
        val args = arrayOf(stream_id.toString(), AppPrefs.sharedPreferences?.getString("userId", "-1") ?: "-1")
        try {
            cursor = db.database?.rawQuery(query, args)
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    lastPosition = AppUtils.toWatchTime(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "watchtime"
                            )
                        )
                    )
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.log(db, e.cause.toString())
            CrashReporter.report(e)
        } finally {
            cursor?.close()
        }
        return lastPosition
    }

    fun isSameValue(first: String?, second: String?): Boolean {
        return repository.parentalControl.isSameValue(first, second)
    }

    /**
     * With isClear, first resets the display to channel position 0, shows the "no program found"
     * text for both the current and next program, and empties both times. It then starts the
     * external loader, or the internal one when the external_epg preference is false.
     */
    fun loadEpg(
        model: StreamDataModel,
        playlistPosition: Int,
        isClear: Boolean
    ) {
        if (isClear) {
            epgCallback.setChannelPosition(0)
            val text = toastMaker.getText(R.string.no_program_found)
            epgCallback.setProgramName(text)
            epgCallback.setProgramTime("")
            epgCallback.setNextProgramName(text)
            epgCallback.setNextProgramTime("")
        }

        // An unset preference or a missing preferences object counts as external EPG.
        val isExternalEpg = AppPrefs.sharedPreferences?.getBoolean("external_epg", true) ?: true
        if (isExternalEpg) {
            viewModelScope.launch(block = ExternalEpgLoader(this@PlayerViewModel, model, playlistPosition))
        } else {
            viewModelScope.launch(block = InternalEpgLoader(model, this@PlayerViewModel))
        }
    }

    /**
     * loadStreams runs on the repository's io dispatcher, and the result is assigned back on
     * viewModelScope's main dispatcher.
     */
    fun getStream(type: String, categoryId: String?, streams: String?) {
        viewModelScope.launch {
            streamsLiveData.value = withContext(repository.dispatchers.io) {
                loadStreams(categoryId, repository, type, streams)
            }
        }
    }

    /**
     * For series types under the "xtream code m3u" login type, the stream is loaded by its stream
     * id. Other login types start UpdateEpisodeWatchTimeContinuation with the episode id and 0L.
     * Non-series types load by stream id, and a null model starts nothing.
     */
    fun loadPlaybackData(
        streamsModel: StreamDataModel?,
        episodeSeasonModel: EpisodeSeasonModel?,
        type: String
    ){
        if (type == "recent_watch_series" || type == "series") {
            val loginType : String = AppPrefs.sharedPreferences?.getString("login_type", "xtream code api") ?: "xtream code api"
            if (loginType == "xtream code m3u") {
                if (streamsModel != null) {
                    viewModelScope.launch(block = StreamPlaybackLoader(this@PlayerViewModel, streamsModel.streamId, type))
                }
            } else if (episodeSeasonModel != null) {
                viewModelScope.launch(
                    block = UpdateEpisodeWatchTimeContinuation(
                        this@PlayerViewModel,
                        episodeSeasonModel.id, 0L
                    )
                )
            }
        } else if (streamsModel != null) {
            viewModelScope.launch(block = StreamPlaybackLoader(this@PlayerViewModel, streamsModel.streamId, type))
        }
    }

    /* update recent watch*/
    fun releasePlayerForMovies(
        streamsModel: StreamDataModel?,
        playbackPosition: Long
    ) {
        GlobalScope.launch {
            // Drops the cached VOD category list before the recent-watch data changes.
            VodCategoryCache.categories = null
            val streamId = streamsModel?.streamId
            val categoryId = streamsModel?.categoryId
            // An existing recent-watch row only gets its time updated. Otherwise the position is
            // written into the model's watchTime as text and the whole model is inserted.
            if (repository.hasRecentWatch(streamId, categoryId)) {
                withContext(repository.dispatchers.io) {
                    updateMovieWatchTime(
                        repository,
                        streamId,
                        playbackPosition
                    )
                }
            } else {
                streamsModel?.apply {
                    watchTime = "$playbackPosition"
                    repository.insertRecentWatch(streamsModel)
                }
            }
        }
    }

    /** The episode that a player plays: one of PlaybackSession's episodes, found by its address (a series stream only). */
    fun episodeAt(model: StreamDataModel?, url: String): EpisodeSeasonModel? =
        PlaybackSession.getInstance().episodes?.firstOrNull { model?.streamType == "series" && ExternalPlayerLauncher.getEpisodeUrl(it) == url }

    /** Where a movie (isMovie) or an episode starts: its stored position with resumeEnable on, else the beginning. */
    fun startPosition(isMovie: Boolean, streamId: String?, episode: EpisodeSeasonModel?): Long = when {
        // With resume disabled, even a movie with a stored time starts at 0.
        !AppPrefs.getResumeEnable() -> 0L
        isMovie -> getMovieWatchTime(streamId)
        episode != null -> getSeriesWatchTime(episode.id)
        else -> 0L
    }

    /** Stores where a movie (isMovie) or an episode is (the start again once it played to its end). */
    fun storePosition(isMovie: Boolean, model: StreamDataModel?, episode: EpisodeSeasonModel?, player: Player) {
        // For example, a movie that played to STATE_ENDED stores 0, so its next start begins at
        // the beginning; paused at 90000 ms, it stores 90000.
        val position = if (player.playbackState == Player.STATE_ENDED) 0L else player.currentPosition
        if (isMovie) releasePlayerForMovies(model, position)
        // A movie call with a non-null episode writes both records.
        episode?.let { releasePlayerForSeries(model, it, position) }
    }

    /**
     * Stores an episode's position, then records the series in recent watches. A null episode does
     * nothing at all. An existing episode row is updated; otherwise watchTime is set and the
     * episode is saved. When streamsModel is given, it receives the episode id and season (0 for
     * null) before the series-level write.
     */
    fun releasePlayerForSeries(
        streamsModel: StreamDataModel?,
        episodeSeasonModel: EpisodeSeasonModel?,
        playbackPosition: Long
    ) {
        GlobalScope.launch {
            // Clears the series category cache for the same reason the movie path clears the VOD
            // cache.
            SeriesCategoryCache.categories = null
            episodeSeasonModel?.apply {
                val episodeId = id
                // The existence check runs on the io dispatcher, but updateEpisodeWatchTime is
                // called directly on the coroutine's dispatcher.
                if (withContext(repository.dispatchers.io) { hasEpisodeRecentWatch(repository, episodeId) }) {
                    repository.updateEpisodeWatchTime(
                        episodeId,
                        playbackPosition
                    )
                } else {
                    watchTime = playbackPosition
                    withContext(repository.dispatchers.io) {
                        saveEpisodeWatchTime(
                            repository,
                            episodeSeasonModel
                        )
                    }
                }
                // Without a stream model, the episode position is the only thing saved.
                if (streamsModel == null) return@launch
                streamsModel?.episodeId = episodeId ?: 0
                streamsModel?.seasonNumber = episodeSeasonModel.season ?: 0
                // The lookup uses the series id with "series" as its category. When found,
                // insertSeriesRecentWatch gets the episode and season; when not, the model itself
                // is inserted.
                if (repository.hasRecentWatch(
                        streamsModel?.seriesId,
                        "series"
                    )
                ) {
                    withContext(repository.dispatchers.io) {
                        insertSeriesRecentWatch(
                            repository,
                            episodeId ?: 0,
                            streamsModel?.seasonNumber ?: 0,
                            streamsModel?.seriesId
                        )
                    }
                } else {
                    streamsModel?.let {
                        repository.insertRecentWatch(
                            streamsModel
                        )
                    }
                }
            }
        }
    }

    /** Puts the live channel that starts playing first in the current profile's recent watches. */
    fun releasePlayerForLive(streamsModel: StreamDataModel?) {
        // The continuation's run is called directly inside the launched coroutine, so its work
        // outlives the view model.
        GlobalScope.launch { ReleaseLivePlayerContinuation(this@PlayerViewModel, streamsModel).run() }
    }
}
