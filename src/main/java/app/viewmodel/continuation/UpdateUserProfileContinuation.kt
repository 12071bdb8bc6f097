/*
 * Saves edited profile data by running an update job on the repository's io dispatcher. The
 * repository is cast to EditProfileRepositoryImpl, so any other implementation makes run throw
 * ClassCastException before the job starts.
 */
package app.viewmodel.continuation

import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.devplayer.viewmodels.EditProfileViewModel
import kotlinx.coroutines.withContext
import app.repository.jobs.EditProfileRepositoryImpl
import app.repository.jobs.UpdateUserProfileAction

class UpdateUserProfileContinuation(
    private val viewModel: EditProfileViewModel,
    private val userData: MultiUserDBModel
) {
    suspend fun run() {
        val repository = viewModel.repository as EditProfileRepositoryImpl
        withContext(repository.dispatchers.io, UpdateUserProfileAction(repository, userData, null))
    }
}
