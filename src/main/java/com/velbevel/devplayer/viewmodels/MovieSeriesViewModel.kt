package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.menu.ToastHelper
import app.network.Result
import app.parental.DatabaseHelper
import app.repository.jobs.AppRepository
import app.repository.jobs.CatchUpRepository
import app.viewmodel.continuation.AppViewModel
import com.velbevel.devplayer.models.EpisodeSeasonModel
import app.store.EpisodeCache
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.hulktv.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MovieSeriesViewModel(
    val repository: CatchUpRepository,
    private val streamRepository: AppRepository,
    private val toast: ToastHelper
) : AppViewModel() {

    val loading = MutableLiveData<Boolean>()
    val loaded = MutableLiveData<Boolean>()
    val episodes = MutableLiveData<ArrayList<EpisodeSeasonModel>>()
    /**
     * Private and typed Any, so it cannot be observed from outside.
     */
    private val externalApkNamesHome = MutableLiveData<Any>()
    val streamData = MutableLiveData<StreamDataModel>()

    /** The movie's details from the panel (get_vod_info) into streamData; null when they can't be had. */
    fun getMovieData(model: StreamDataModel?) {
        viewModelScope.launch {
            val result = repository.fetchMovieInfo(model?.streamId)
            if (result !is Result.Success) toast.showErrorRes(R.string.error_server_internal)
            streamData.value = (result as? Result.Success)?.data
        }
    }

    /** Whether the stream is a favourite, into loaded. */
    fun getStreamInfo(model: StreamDataModel) {
        viewModelScope.launch { loaded.value = isFavourite(model) }
    }

    /** The favourite heart: a favourite is removed, another stream added; loaded gets the new state. */
    fun updateFavourite(isFavourite: Boolean, model: StreamDataModel?) {
        viewModelScope.launch { fetchDetails(isFavourite, model) }
    }

    /**
     * The series' favourite state into loaded, and its episodes (get_series_info) into EpisodeCache and
     * episodes, null when they can't be had; loading is true meanwhile.
     */
    suspend fun loadStreamData(model: StreamDataModel?) {
        model?.let { loaded.value = isFavourite(it) }
        loading.value = true
        val result = repository.fetchEpisodes(model?.seriesId)
        EpisodeCache.episodes = (result as? Result.Success)?.data
        episodes.value = EpisodeCache.episodes
        loading.value = false
    }

    /** The series' favourite heart, as updateFavourite. */
    suspend fun fetchDetails(isFavourite: Boolean, model: StreamDataModel?) {
        model ?: return
        val done = withContext(streamRepository.dispatchers.io) {
            if (isFavourite) streamRepository.movieDao.removeStream(key(model)[1], model.streamType, "favourite")
            else streamRepository.movieDao.addStreams(arrayListOf(model), "favourite")
        }
        if (done) toast.showInfoRes(if (isFavourite) R.string.remove_from_fav else R.string.add_to_fav)
        else toast.showErrorRes(if (isFavourite) R.string.error_on_remove_tofav else R.string.error_on_adding_fav)
        loaded.value = isFavourite != done
    }

    private suspend fun isFavourite(model: StreamDataModel): Boolean = withContext(streamRepository.dispatchers.io) {
        streamRepository.movieDao.getStreams(DatabaseHelper.TABLE_FAVOURITE, KEY, key(model), "id").isNotEmpty()
    }

    /** A favourite is the row of the same type and id: a series' series_id, another stream's stream_id. */
    private fun key(model: StreamDataModel) =
        arrayOf(model.streamType ?: "", (if (model.streamType == "series") model.seriesId else model.streamId) ?: "")

    private companion object {
        const val KEY = "stream_type = ? AND (CASE stream_type WHEN 'series' THEN series_id ELSE stream_id END) = ?"
    }
}
