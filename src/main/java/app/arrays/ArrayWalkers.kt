package app.arrays

object ArrayWalkers {
    /** An ArrayWalker over the array. */
    @JvmStatic
    fun iterator(array: Array<*>): Iterator<Any?> = ArrayWalker(array)
}
