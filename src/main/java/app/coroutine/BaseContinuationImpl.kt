package app.coroutine

import kotlin.coroutines.Continuation

/**
 * Base of the continuation copies here: holds the [completion] that the coroutine resumes when done.
 */
abstract class BaseContinuationImpl(
    val completion: Continuation<Any?>?
) : Continuation<Any?> {

    /**
     * Releases the intercepted continuation; nothing to release here.
     */
    protected open fun releaseIntercepted() {
    }
}
