package app.listeners

import androidx.lifecycle.viewModelScope
import app.callbacks.ClearConfirmCallback
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity
import kotlinx.coroutines.launch

/**
 * Confirmation callback that passes the chosen player to the external player view model.
 */
class ExternalPlayerLaunchListener(
    val activity: ShowExternalPlayerListActivity,
    val streamUrl: String?,
    val appName: String?
) : ClearConfirmCallback {

    override fun onConfirm() {
        val model = activity.viewModel
        // Because it runs in viewModelScope, the insert survives activity recreation but is
        // cancelled when the view model is cleared.
        model.viewModelScope.launch {
            model.addExternalPlayer(appName, streamUrl)
        }
    }

    /**
     * Cancelling does nothing.
     */
    override fun onCancel() {}
}
