package app.repository.jobs

import app.parental.DatabaseHelper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Empties the favourites of one content type: the rows of the store category_id names ("favourite":
 * the favourites table) whose stream_type is streamId ("movie", "series" or "live").
 */
class FavouriteDeleteAll(
    private val streamRepository: AppRepository,
    private val streamId: String?,
    private val category_id: String?,
    request: Continuation<Any?>?
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int =
        streamRepository.movieDao.writableDatabase.delete(
            DatabaseHelper.STREAM_TABLES[category_id] ?: DatabaseHelper.TABLE_FAVOURITE, "stream_type = ?", arrayOf(streamId.toString())
        )
}
