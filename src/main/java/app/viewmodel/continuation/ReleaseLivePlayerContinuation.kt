/*
 * Records watch time for a stream when the player is released. If the repository's live check
 * passes, a live update job with type "live" runs first on the io dispatcher.
 */
package app.viewmodel.continuation

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import kotlinx.coroutines.withContext
import app.repository.jobs.LiveUpdateAction

class ReleaseLivePlayerContinuation(
    private val viewModel: PlayerViewModel,
    private val streamData: StreamDataModel?
) {
    suspend fun run() {
        // If streamData is null, the live check receives a null id and type. In both branches, a
        // null streamData ends the method without recording watch time.
        if (viewModel.repository.checkLive(streamData?.streamId, streamData?.streamType)) {
            val stream = streamData ?: return
            withContext(
                viewModel.repository.dispatchers.io,
                LiveUpdateAction(
                    liveViewModel = viewModel.repository,
                    streamId = stream.streamId,
                    conType = "live",
                    request = null
                )
            )
            // Watch time is recorded only after the live update has returned, so both branches end
            // with the same getWatchTime call.
            viewModel.repository.getWatchTime(stream)
            return
        }

        val stream = streamData ?: return
        viewModel.repository.getWatchTime(stream)
    }
}
