/*
 * Passes an episode's watch time to the repository. invoke lets the class be used as a suspend
 * coroutine block and run allows a direct call; both do the same work, and neither switches
 * dispatcher.
 */
package app.viewmodel.continuation

import com.velbevel.devplayer.viewmodels.PlayerViewModel
import kotlinx.coroutines.CoroutineScope

class UpdateEpisodeWatchTimeContinuation(
    private val viewModel: PlayerViewModel,
    private val episodeId: Int?,
    private val watchTime: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        viewModel.repository.updateEpisodeWatchTime(episodeId, watchTime)
    }
}
