/*
 * Deletes the parental control entry for one category id by running the delete job on the
 * repository's io dispatcher. The caller suspends until the job completes, and no result or
 * message is produced.
 */
package app.viewmodel.continuation

import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import kotlinx.coroutines.withContext
import app.repository.jobs.ParentalCategoryDelete

class DeleteParentalControlCategoryContinuation(
    private val viewModel: StreamCatViewModel,
    private val categoryId: String
) {
    suspend fun run() {
        withContext(
            viewModel.repository.dispatchers.io,
            ParentalCategoryDelete(
                streamRepository = viewModel.repository,
                categoryId = categoryId,
                request = null
            )
        )
    }
}
