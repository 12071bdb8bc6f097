package app.viewmodel.continuation

import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import logging.ErrorLogger
import app.network.Result
import app.parental.AppPreferences
import app.parental.AppPrefs
import app.recording.AppUtils

/**
 * Loads the EPG for a live stream and passes the listings to the ViewModel.
 *
 * For M3U login types the server URL and the stream ID are converted first.
 * A failed request is logged.
 *
 * @param scope The parent CoroutineScope for error logging
 * @param streamDataModel The current stream's data model
 * @param viewModel The PlayerViewModel to update with results
 */
suspend fun loadInternalEpg(
    scope: CoroutineScope,
    streamDataModel: StreamDataModel,
    viewModel: PlayerViewModel
) {
    // A missing preference store or key falls back to "xtream code api", so only an exact "xtream
    // code m3u" takes the M3U paths.
    val loginType = AppPrefs.prefs?.getString("login_type", "xtream code api") ?: "xtream code api"
    val isM3u = loginType == "xtream code m3u"

    // Get base URL from preferences
    var baseUrl = AppPreferences.prefs?.getString("url", "") ?: ""
    if (isM3u) {
        baseUrl = AppUtils.getM3uServerUrl(baseUrl)
    }

    // Get stream ID based on login type
    var streamId = streamDataModel.streamId
    // This uses the same key and default as above, so both checks agree while the preference is
    // unchanged.
    val currentLoginType = AppPrefs.prefs?.getString("login_type", "xtream code api") ?: "xtream code api"
    if (currentLoginType == "xtream code m3u") {
        val streamUrl = streamDataModel.streamId
        streamId = AppUtils.getM3uStreamId(streamUrl)
    }

    // Fetch EPG from repository
    val result = viewModel.catchUpRepository.fetchEpg(baseUrl, false, streamId)

    if (result is Result.Success) {
        val epgModel = result.data
        val epgListings: ArrayList<EpgListing> = epgModel.epgListings
        viewModel.epgLiveData.value = epgListings
        viewModel.repository.handleEpg(false, epgListings, viewModel.epgCallback)
    }

    // Only failures are logged. On an error the LiveData and handleEpg are left untouched.
    if (result is Result.Error) {
        ErrorLogger.log(scope, "Epg api Failed")
    }
}

/** The panel's guide load as the player's view model launches it. */
class InternalEpgLoader(
    private val streamDataModel: StreamDataModel,
    private val viewModel: PlayerViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadInternalEpg(scope, streamDataModel, viewModel)
}
