/*
 * Runs a parental category update for one category on the repository's io dispatcher and passes
 * the enable flag through unchanged. The caller suspends until the update finishes, and the view
 * model's fields are not changed afterwards.
 */
package app.viewmodel.continuation

import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import kotlinx.coroutines.withContext
import app.repository.jobs.ParentalCategoryUpdate

class AddParentalControlCategoryContinuation(
    private val viewModel: StreamCatViewModel,
    private val category: CategoryModel,
    private val enableParental: Boolean
) {
    suspend fun run() {
        withContext(
            viewModel.repository.dispatchers.io,
            ParentalCategoryUpdate(
                streamRepository = viewModel.repository,
                category = category,
                enableParental = enableParental,
                request = null
            )
        )
    }
}
