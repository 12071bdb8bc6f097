package cc

import kotlinx.coroutines.ThreadContextElement

class ArgumentBuffer(
    val descriptor: kotlin.coroutines.CoroutineContext,
    size: Int
) {
    /**
     * Both arrays have the same length, and index starts at 0.
     */
    val values = arrayOfNulls<Any>(size)
    val continuations = arrayOfNulls<ThreadContextElement<Any?>>(size)
    var index = 0
}
