/*
 * Pairs a coroutine context with two equal-length slot arrays and a fill position starting at
 * zero.
 */
package cc

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ArgumentBuffer(
    val context: CoroutineContext,
    size: Int
) {
    val values = arrayOfNulls<Any>(size)
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(size)
    var index = 0
}
