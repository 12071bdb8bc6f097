package app.repository.jobs

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CheckPlayerExistenceContinuation(
    private val repository: ExternalPlayerRepository,
    private val packageName: String?,
    request: Continuation<Any?>?
) : suspend (CoroutineScope) -> Boolean {

    /**
     * Returns the DAO's Int result for this package name unchanged.
     */
    suspend fun invoke(): Int {
        return this.repository.dao.checkPlayerExistences(packageName)
    }

    /** Whether the store holds a player with this package (the count above is not 0). */
    override suspend fun invoke(scope: CoroutineScope): Boolean = invoke() > 0
}
