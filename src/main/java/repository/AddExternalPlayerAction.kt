/*
 * Stores an external player's name and package name through the repository's dao, as a suspending
 * block that a coroutine scope runs.
 */
package repository

import app.repository.jobs.ExternalPlayerRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class AddExternalPlayerAction(
    private val repository: ExternalPlayerRepository,
    private val name: String?,
    private val packageName: String?,
    request: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope goes unused, and the name and package name are passed on as given, null
        // included.
        this.repository.dao.addExternalPlayer(name, packageName)
    }
}
