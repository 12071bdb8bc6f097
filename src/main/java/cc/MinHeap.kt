/*
 * Keeps elements in an array-backed binary min-heap with the smallest at slot 0. Every placement
 * goes through setIndex, so each element's stored index names its current slot and can be handed
 * back to removeAt. Removal resets that index to -1 and clears the element's heap.
 */
package cc

class MinHeap<T> where T : HeapElement, T : Comparable<T> {
    var items: Array<T?>? = null
    @Volatile
    private var _size = 0

    fun add(element: T) {
        element.setHeap(this)
        // Storage is allocated on first use and doubled when full.
        var array = items
        if (array == null) {
            array = arrayOfNulls<HeapElement>(4) as Array<T?>
            items = array
        } else if (_size >= array.size) {
            array = array.copyOf(_size * 2)
            items = array
        }
        array[_size] = element
        element.setIndex(_size)
        _size++
        siftUp(_size - 1)
    }

    /**
     * Null both before the first add and once the heap empties, because removeAt clears each
     * vacated slot.
     */
    fun peek(): T? = items?.get(0)

    fun poll(): T? = synchronized(this) { if (_size > 0) removeAt(0) else null }

    fun removeAt(index: Int): T {
        val array = items!!
        // The target is swapped with the last element so the shrunk size excludes it, and the
        // moved element may then need to go up or down. For example, removing slot 1 of 5 moves
        // slot 4 into slot 1, which is compared first with parent 0.
        _size--
        if (index < _size) {
            // Move the last element into the gap, then restore heap order.
            swap(index, _size)
            val parent = (index - 1) / 2
            if (index > 0 && array[index]!! < array[parent]!!) {
                swap(index, parent)
                siftUp(parent)
            } else {
                var cur = index
                while (true) {
                    val left = 2 * cur + 1
                    if (left >= _size) break
                    val right = left + 1
                    val smallerChild = if (right < _size && array[right]!! < array[left]!!) right else left
                    if (array[cur]!! > array[smallerChild]!!) {
                        swap(cur, smallerChild)
                        cur = smallerChild
                    } else {
                        break
                    }
                }
            }
        }
        val element = array[_size]!!
        element.setHeap(null)
        element.setIndex(-1)
        array[_size] = null
        return element
    }

    fun siftUp(index: Int) {
        var cur = index
        while (cur > 0) {
            val array = items!!
            val parent = (cur - 1) / 2
            // Stops on equal keys, so ties are left in place.
            if (array[parent]!! <= array[cur]!!) break
            swap(cur, parent)
            cur = parent
        }
    }

    fun swap(i: Int, j: Int) {
        val array = items!!
        val tmp = array[i]!!
        array[i] = array[j]!!
        array[j] = tmp
        array[i]!!.setIndex(i)
        array[j]!!.setIndex(j)
    }

    val isEmpty: Boolean get() = _size == 0
}
