/*
 * Deletes favourites on the repository's io dispatcher, passing favouriteType to the job as
 * category_id. It then shows an info toast on the caller's context once the job returns.
 */
package app.viewmodel.continuation

import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.velbevel.hulktv.R
import kotlinx.coroutines.withContext
import app.repository.jobs.FavouriteDeleteAll

class DeleteAllFavouriteContinuation(
    private val viewModel: StreamCatViewModel,
    private val streamId: String?,
    private val favouriteType: String?
) {
    suspend fun run() {
        withContext(
            viewModel.repository.dispatchers.io,
            FavouriteDeleteAll(
                streamRepository = viewModel.repository,
                streamId = streamId,
                category_id = favouriteType,
                request = null
            )
        )
        // This runs only if the delete job returns normally. If the job throws, the exception
        // skips the toast.
        viewModel.toast.showInfoRes(R.string.delete_successfully)
    }
}
