package cc

import ac.m1_2

class ArgumentBuffer(
    val descriptor: jb.f_2,
    size: Int
) {
    /**
     * Both arrays have the same length, and index starts at 0.
     */
    val values = arrayOfNulls<Any>(size)
    val continuations = arrayOfNulls<m1_2<Any?>>(size)
    var index = 0
}
