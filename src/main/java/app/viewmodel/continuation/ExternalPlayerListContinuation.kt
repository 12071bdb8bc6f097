/*
 * Runs the external player list query on the repository's io dispatcher. The result is assigned to
 * players only after withContext returns, back on the caller's context.
 */
package app.viewmodel.continuation

import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import kotlinx.coroutines.withContext
import repository.ExternalPlayerListQuery

class ExternalPlayerListContinuation(
    private val viewModel: ExternalPlayerViewModel
) {
    suspend fun run() {
        val repository = viewModel.repository
        val players = withContext(
            repository.dispatchers.io,
            ExternalPlayerListQuery(repository, null)
        )
        viewModel.players.value = players
    }
}
