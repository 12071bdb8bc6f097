package viewmodel

import com.velbevel.devplayer.viewmodels.PlayerViewModel
import data.updateMovieWatchTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** A stream played to its end: its stored position goes back to the start, as an episode's does. */
class StreamPlaybackLoader(
    private val viewModel: PlayerViewModel,
    private val streamId: String?,
    private val type: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(viewModel.repository.dispatchers.io) { updateMovieWatchTime(viewModel.repository, streamId, 0L) }
    }
}
