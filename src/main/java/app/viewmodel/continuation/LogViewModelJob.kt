package app.viewmodel.continuation

import com.velbevel.devplayer.viewmodels.LogViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The account screen's Refresh: logs in again with the account the log-in preferences hold, which
 * stores its user_info anew.
 */
class LogViewModelJob(
    private val viewModel: LogViewModel,
    request: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prefs = app.parental.AppPreferences.prefs
        viewModel.user.name = prefs?.getString("name", "") ?: ""
        viewModel.user.p1 = prefs?.getString("username", "") ?: ""
        viewModel.user.p2 = prefs?.getString("password", "") ?: ""
        viewModel.user.p3 = prefs?.getString("url", "") ?: ""
        viewModel.loading.value = true
        viewModel.log(false)
    }
}
