/*
 * Walks an array from index 0 and reports the end through NoSuchElementException.
 */
package runtime

class ArrayIterator<T>(val array: Array<out T>) : Iterator<T> {
    var index = 0

    override operator fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // The index was already incremented, so this undoes it and keeps later calls failing
            // the same way.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
