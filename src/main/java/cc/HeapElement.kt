/*
 * Lets an element record its slot index and its owning MinHeap.
 */
package cc

interface HeapElement {
    fun setIndex(index: Int)
    fun getIndex(): Int
    fun setHeap(heap: MinHeap<*>?)
    fun getHeap(): MinHeap<*>?
}
