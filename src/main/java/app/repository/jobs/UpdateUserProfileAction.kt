/*
 * Runs EditProfileRepositoryImpl.updateUserProfile for the edited profile inside a coroutine.
 */
package app.repository.jobs

import com.velbevel.devplayer.models.MultiUserDBModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The io-side step of saving an edited profile (UpdateUserProfileContinuation). */
class UpdateUserProfileAction(
    private val repository: EditProfileRepositoryImpl,
    private val userData: MultiUserDBModel,
    request: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The Boolean that updateUserProfile returns is dropped, so the caller gets Unit.
        repository.updateUserProfile(userData)
    }
}
