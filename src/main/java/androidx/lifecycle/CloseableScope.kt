/*
 * Pairs a coroutine context with Closeable, so closing the scope cancels that context's job and
 * every coroutine launched in it.
 */
package androidx.lifecycle

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableScope(override val coroutineContext: CoroutineContext) : Closeable, CoroutineScope {

    override fun close() {
        coroutineContext.cancel()
    }
}
