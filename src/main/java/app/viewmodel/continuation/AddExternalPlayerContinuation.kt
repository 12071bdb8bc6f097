/*
 * Adds an external player through the repository unless an existence check, run first on the
 * repository's io dispatcher, returns true. The check has to finish before the insert because its
 * result decides whether the insert runs. After an insert, it shows a success toast and sets the
 * view model's loading flag.
 */
package app.viewmodel.continuation

import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import com.velbevel.hulktv.R
import kotlinx.coroutines.withContext
import repository.AddExternalPlayerAction
import app.repository.jobs.CheckPlayerExistenceContinuation
import app.recording.StyledToast

class AddExternalPlayerContinuation(
    private val viewModel: ExternalPlayerViewModel,
    private val playerName: String?,
    private val playerTitle: String?
) {
    suspend fun run() {
        val repository = viewModel.repository
        // The check gets playerName as its packageName, as the insert below does. A true result
        // shows an error string and returns, so nothing is inserted.
        val exists = withContext(
            repository.dispatchers.io,
            CheckPlayerExistenceContinuation(
                repository = repository,
                packageName = playerName,
                request = null
            )
        )

        if (exists) {
            viewModel.toast.showErrorRes(R.string.already_added)
            return
        }

        withContext(
            repository.dispatchers.io,
            AddExternalPlayerAction(
                repository = repository,
                name = playerTitle,
                packageName = playerName,
                request = null
            )
        )

        // If playerTitle is null, orEmpty turns it into an empty string, so the message starts
        // with a space before the resource text.
        val message = "${playerTitle.orEmpty()} ${viewModel.toast.context.getString(R.string.added_external_player)}"
        StyledToast.makeToast(
            viewModel.toast.context,
            message,
            2000,
            StyledToast.TOAST_TYPE_SUCCESS
        ).show()
        // Only the success path reaches this line. The early return above leaves loading
        // unchanged.
        viewModel.loading.value = true
    }
}
