package app.repository.jobs

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Takes the live channel off the current profile's recent watches, so that it is added again as the newest. */
class LiveUpdateAction(
    private val liveViewModel: AppRepository,
    private val streamId: String?,
    private val conType: String,
    request: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = liveViewModel.parentalDao.deleteRecentWatch(streamId, conType)
}
