/*
 * Keeps nodes in an array-backed binary min-heap ordered by compareTo, with push and poll
 * serialized on the heap's own monitor. Each node records the heap that holds it and its current
 * array slot. swap updates that slot on every move, so the index always matches the node's
 * position, and poll clears both fields on the removed node. The size is volatile, so isEmpty can
 * be read without taking the lock.
 */
package coroutine.support

internal class ThreadSafeHeap<T> where T : ThreadSafeHeapNode, T : Comparable<T> {
    @JvmField
    var a: Array<T?>? = null

    @Volatile
    private var _size = 0

    val isEmpty: Boolean get() = _size == 0

    fun peek(): T? = a?.get(0)

    fun push(node: T) = synchronized(this) {
        node.heap = this

        // addLast
        var a = a
        @Suppress("UNCHECKED_CAST")
        if (a == null) {
            a = arrayOfNulls<ThreadSafeHeapNode>(4) as Array<T?>
            this.a = a
        } else if (_size >= a.size) {
            // Growth doubles the array: a full array of 4 becomes 8 on the fifth push, then 16 on
            // the ninth.
            a = a.copyOf(_size * 2)
            this.a = a
        }

        a[_size++] = node
        node.index = _size - 1 // index = size - 1

        siftUp(_size - 1)
    }

    fun poll(): T? = synchronized(this) {
        if (_size > 0) {
            removeAtIndex(0)
        } else null
    }

    @Suppress("UNCHECKED_CAST")
    private fun siftUp(childIndex: Int) {
        val a = a!!
        var tmpIndex = childIndex;

        while (tmpIndex > 0) {
            // The parent of slot i is (i-1)/2: slot 5's parent is slot 2, and slots 1 and 2 share
            // parent 0.
            val parentIndex = (tmpIndex - 1) / 2
            val child = a[tmpIndex]!!
            val parent = a[parentIndex]!!
            if (parent > child) {
                swap(tmpIndex, parentIndex)
                tmpIndex = parentIndex
            } else {
                return
            }
        }
    }

    // removes the node at the given index, restores the heap order and returns the removed node
    private fun removeAtIndex(index: Int): T? {
        var index = index
        val a = a!!

        _size--

        if (index < _size) {
            // The last node moves into the vacated slot. It is then sifted up if it is smaller
            // than its parent; otherwise it is sifted down toward its smaller child.
            swap(index, _size)
            val parentIndex = (index - 1) / 2
            if (index > 0 && a[index]!! < a[parentIndex]!!) {
                swap(index, parentIndex)
                siftUp(parentIndex)
            } else {
                while (true) {
                    var childIndex = index * 2 + 1
                    if (childIndex >= _size) {
                        break
                    }
                    if (childIndex + 1 < _size && a[childIndex + 1]!! < a[childIndex]!!) {
                        childIndex++
                    }
                    if (a[index]!! <= a[childIndex]!!) {
                        break
                    }
                    swap(index, childIndex)
                    index = childIndex
                }
            }
        }
        val result = a[_size]
        result!!.heap = null
        result.index = -1
        a[_size] = null
        return result
    }

    private fun swap(i: Int, j: Int) {
        val a = a!!
        val iItem = a[j]!!
        val jItem = a[i]!!
        a[i] = iItem
        a[j] = jItem
        iItem.index = i
        jItem.index = j
    }
}
