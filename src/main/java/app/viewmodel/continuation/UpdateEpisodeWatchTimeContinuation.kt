package app.viewmodel.continuation

import com.velbevel.devplayer.viewmodels.PlayerViewModel

class UpdateEpisodeWatchTimeContinuation(
    private val viewModel: PlayerViewModel,
    private val episodeId: Int?,
    private val watchTime: Long
) {
    suspend fun run() {
        // A null episodeId is passed through as is.
        viewModel.repository.updateEpisodeWatchTime(episodeId, watchTime)
    }
}
