package app.viewmodel.continuation

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Loads external EPG data for a stream and updates the ViewModel's LiveData and callback.
 *
 * @param viewModel The PlayerViewModel instance (accessor for repository, epgLiveData, etc.)
 * @param streamData The stream data model
 * @param streamId The stream ID to fetch EPG for
 */
suspend fun loadExternalEpg(
    viewModel: PlayerViewModel,
    streamData: StreamDataModel,
    streamId: Int,
) {
    val repository = viewModel.repository

    // Fetch external EPG on the repository's dispatcher
    val epgList = withContext(repository.dispatchers.io) {
        // Only the fetch moves to the IO dispatcher. The LiveData update and handleEpg run back on
        // the caller's context after it returns.
        repository.getExternalEpg(streamData, streamId)
    }

    // Update LiveData
    viewModel.epgLiveData.value = epgList

    // Pass the listings on to the repository together with the callback
    repository.handleEpg(true, epgList, viewModel.epgCallback)
}

/** The external guide's load as the player's view model launches it. */
class ExternalEpgLoader(
    private val viewModel: PlayerViewModel,
    private val streamData: StreamDataModel,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadExternalEpg(viewModel, streamData, position)
}
