package app.arrays

/** Walks the elements of an array in order (the iterator the Java code takes for a for-each over it). */
class ArrayWalker(private val array: Array<*>) : Iterator<Any?> {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): Any? = if (index < array.size) array[index++] else throw NoSuchElementException()
}
