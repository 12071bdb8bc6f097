/*
 * Loads catch-up listings for one category and publishes them to the view model. The loading flag
 * is set before the fetch. The class is a suspend function over CoroutineScope, so it can be
 * passed directly as a coroutine block.
 */
package app.viewmodel.continuation

import com.velbevel.devplayer.viewmodels.CatchUpViewModel
import com.velbevel.hulktv.R
import app.network.Result
import app.parental.AppPreferences
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CatchUpListContinuation(
    private val viewModel: CatchUpViewModel,
    private val categoryId: String,
    request: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loading.value = true
        // If the preference store is null or the key is missing, the url falls back to an empty
        // string, which is still passed to the fetch.
        val url = AppPreferences.sharedPreferences?.getString("url", "") ?: ""

        // On success, loading is cleared before the listings are set. On error, the listings
        // become null. Any other result leaves loading set to true.
        when (val result = viewModel.repository.fetchCatchUpList(categoryId, url)) {
            is Result.Success -> {
                viewModel.loading.value = false
                viewModel.epgListings.value = result.data
            }

            is Result.Error -> {
                viewModel.toast.showErrorRes(R.string.error_server_internal)
                viewModel.epgListings.value = null
                viewModel.loading.value = false
            }

            else -> Unit
        }
    }
}
