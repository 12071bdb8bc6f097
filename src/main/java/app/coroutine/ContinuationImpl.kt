package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Continuation base that holds its coroutine context and releases its intercepted continuation when done.
 */
abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    val storedContext: CoroutineContext?
) : BaseContinuationImpl(completion) {

    // Takes the context from the completion, if any
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    /**
     * Transient, so it is excluded from Java serialization.
     */
    @Transient
    var intercepted: Continuation<Any?>? = null

    /**
     * Throws NullPointerException when no context was given and the completion was null.
     */
    override val context: CoroutineContext
        get() = storedContext!!

    /**
     * Skips release when nothing was intercepted or the continuation intercepted to itself.
     */
    override fun releaseIntercepted() {
        val current = intercepted
        if (current != null && current !== this) {
            // Requires the context to hold a ContinuationInterceptor; otherwise it throws.
            storedContext!![ContinuationInterceptor]!!.releaseInterceptedContinuation(current)
        }
        // The sentinel makes any later use of this continuation throw.
        intercepted = CompletedContinuation
    }
}
