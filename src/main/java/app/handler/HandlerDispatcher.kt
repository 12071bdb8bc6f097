/*
 * Runs coroutines by posting them to an Android Handler, with an immediate variant that runs them
 * inline when already on that handler's looper thread.
 */
package app.handler

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi

class HandlerDispatcher(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : DispatcherBase() {

    @Volatile
    private var _immediate: HandlerDispatcher? = if (invokeImmediately) {
        this
    } else {
        null
    }

    /**
     * _immediate is set before this line, so a second dispatcher on the same handler and name is
     * built only when this one is not immediate; an immediate dispatcher returns itself.
     */
    override val immediate: HandlerDispatcher = _immediate ?: HandlerDispatcher(handler, name, true).also {
        _immediate = it
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // A non-immediate dispatcher always posts; the immediate one posts only when called from a
        // thread other than the looper's.
        return !invokeImmediately || Looper.myLooper() != handler.looper
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode use only the handler's identity, so a dispatcher and its immediate
        // variant compare equal.
        return (other as? HandlerDispatcher)?.handler === handler
    }

    override fun hashCode(): Int = System.identityHashCode(handler)

    @OptIn(InternalCoroutinesApi::class)
    override fun toString(): String {
        var s = toStringInternalImpl()
        if (s == null) {
            s = name ?: handler.toString()
            if (invokeImmediately) s += ".immediate"
        }
        return s
    }
}
