package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * What the repositories run their work on: io for the stores, platformDispatcher for the calls to
 * the panel (BaseRepository.execute).
 */
class DispatcherProvider {
    val io: CoroutineDispatcher = Dispatchers.IO
    val platformDispatcher: CoroutineDispatcher = Dispatchers.IO
}
