/*
 * Wraps the repository DAO's read of the stored external players as a suspend function of a
 * coroutine scope, so that a caller can run it in any scope it launches.
 */
package repository

import app.repository.jobs.ExternalPlayerRepository
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ExternalPlayerListQuery(private val repository: ExternalPlayerRepository, request: Continuation<Any?>?) :
    suspend (CoroutineScope) -> ArrayList<ExternalPlayerModelClass> {

    /**
     * Returns the DAO's player list unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): ArrayList<ExternalPlayerModelClass> {
        return this.repository.dao.getExternalPlayerList()
    }
}
