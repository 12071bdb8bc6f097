package app.repository.jobs

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Unlocks the category with this id for the current profile; true when a lock was deleted. */
class ParentalCategoryDelete(
    private val streamRepository: AppRepository,
    private val categoryId: String,
    request: Continuation<Any?>?
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        streamRepository.parentalControlDao.removeLockedCategory(categoryId)
}
