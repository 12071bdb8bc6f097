package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * A singleton continuation that marks a _completed_ computation; any use of it throws.
 */
object CompletedContinuation : Continuation<Any?> {
    /**
     * Reading the context of a finished continuation throws IllegalStateException.
     */
    public override val context: CoroutineContext
        get() = error("This continuation is already complete")
    override fun resumeWith(result: Result<Any?>) {
        // Resuming twice is an error, so any resume here throws.
        error("This continuation is already complete")
    }
    override fun toString(): String = "This continuation is already complete"
}
