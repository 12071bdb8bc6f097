/*
 * Continuations of this kind always report EmptyCoroutineContext, and construction rejects a
 * completion in any other context.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base class for continuations whose completion must run in [EmptyCoroutineContext].
 */
abstract class RestrictedContinuation(completion: Continuation<Any?>?) :
    BaseContinuationImpl(completion) {
    init {
        // A null completion passes; any other context makes require throw IllegalArgumentException
        // during construction.
        require(completion == null || completion.context === EmptyCoroutineContext) { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
