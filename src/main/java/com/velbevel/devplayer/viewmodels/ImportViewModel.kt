package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.menu.ToastHelper
import app.network.Result
import app.parental.AppPreferences
import app.parental.AppPrefs
import app.repository.jobs.AppRepository
import app.repository.jobs.CatchUpRepository
import callbacks.ItemSelectionListener
import com.velbevel.hulktv.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * The content import: the panel's categories and streams, one step (one player_api.php action) at a
 * time as ImportActivity starts them; the selected M3U playlist; the XMLTV guide. Each is copied into
 * the app's stores.
 */
class ImportViewModel(
    val repository: AppRepository,
    val catchUpRepository: CatchUpRepository,
    val toast: ToastHelper
) : ViewModel() {

    val importFinished = MutableLiveData<Boolean>()
    /** The current step's status code, or a playlist's "Loading: i/total". */
    val progressMessage = MutableLiveData<String>()
    val m3uFinished = MutableLiveData<Boolean>()
    /** Set once the guide is stored (or could not be had). */
    val epgProgress = MutableLiveData<Boolean>()
    /** Set once the guide is downloaded and its saving starts. */
    val epgFinished = MutableLiveData<Boolean>()

    var completedCount = 0
    var requestCount = 0
    @JvmField
    var refreshCount = 0

    val vodCategoryStatus = "0"
    val vodStreamStatus = "1"
    val seriesCategoryStatus = "2"
    val seriesStreamStatus = "3"
    val liveCategoryStatus = "4"
    val liveStreamStatus = "5"

    private val playlist = CompletableDeferred<String?>()

    fun fetchCategories(action: String) {
        viewModelScope.launch {
            val result = catchUpRepository.fetchCategories(action)
            if (result is Result.Success && repository.saveCategories(result.data, STEPS.getValue(action).first)) {
                stepDone(action)
            } else {
                toast.showErrorRes(R.string.error_server_internal)
            }
        }
    }

    fun fetchStreams(action: String) {
        viewModelScope.launch {
            val result = catchUpRepository.fetchStreams(action)
            if (result is Result.Success && repository.saveStreams(result.data, STEPS.getValue(action).first)) {
                stepDone(action)
            } else {
                toast.showErrorRes(R.string.error_server_internal)
            }
        }
    }

    fun fetchSeries() = fetchStreams("get_series")

    /**
     * Marks the step done in its status flag and tells the screen through progressMessage (the
     * same code again), so that it starts the next step once the counts meet.
     */
    private fun stepDone(action: String) {
        AppPrefs.editor?.putBoolean(STEPS.getValue(action).second, true)?.apply()
        completedCount++
        progressMessage.value = progressMessage.value
    }

    /** Downloads the selected playlist (the log-in preferences' url) for loadStreams. */
    suspend fun downloadM3u() {
        val result = catchUpRepository.download(AppPreferences.prefs?.getString("url", "") ?: "")
        if (result !is Result.Success) toast.showErrorRes(R.string.error_server_internal)
        playlist.complete((result as? Result.Success)?.data)
    }

    /** Waits for downloadM3u, then stores the playlist's entries, reporting each one read. */
    suspend fun loadStreams() {
        val text = playlist.await() ?: return
        val streams = catchUpRepository.parsePlaylist(text, object : ItemSelectionListener {
            override fun onItemSelected(item: String) = progressMessage.postValue(item)
        })
        if (repository.savePlaylist(streams)) m3uFinished.value = true
    }

    /**
     * Stores the XMLTV guide at "epg_url" (an http address), else the panel's own guide. The screen
     * moves on whether or not the guide could be had.
     */
    suspend fun importEpg() {
        val epgUrl = AppPrefs.prefs?.getString("epg_url", "") ?: ""
        val result = catchUpRepository.download(if (epgUrl.startsWith("http")) epgUrl else catchUpRepository.panelEpgUrl())
        epgFinished.value = true
        val programmes = (result as? Result.Success)?.data?.let { catchUpRepository.parseEpg(it) }
        if (programmes != null) repository.saveEpg(programmes)
        else if (result !is Result.Success) toast.showErrorRes(R.string.error_server_internal)
        epgProgress.value = true
    }

    private companion object {
        /** Each action's stream type and status flag. */
        val STEPS = mapOf(
            "get_vod_categories" to ("movie" to "movieCategoryApiStatus"),
            "get_vod_streams" to ("movie" to "movieDataApiStatus"),
            "get_series_categories" to ("series" to "seriesCategoryApiStatus"),
            "get_series" to ("series" to "seriesDataApiStatus"),
            "get_live_categories" to ("live" to "liveCategoryApiStatus"),
            "get_live_streams" to ("live" to "liveDataApiStatus")
        )
    }
}
