package app.repository.jobs

import com.velbevel.devplayer.models.CategoryModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Locks the category for the current profile (enableParental) or unlocks it; true when the store changed. */
class ParentalCategoryUpdate(
    private val streamRepository: AppRepository,
    private val category: CategoryModel,
    private val enableParental: Boolean,
    request: Continuation<Any?>?
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        if (enableParental) streamRepository.parentalControlDao.insertRecord(category, false)
        else streamRepository.parentalControlDao.removeLockedCategory(category.categoryId)
}
