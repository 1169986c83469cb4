package app.callbacks2

import android.graphics.Path

open class CollectionArrays {

            open fun configure(target: Path, param1: Float, param2: Float, param3: Float) {
                throw NullPointerException()
            }

    companion object {

        @JvmField
        val EMPTY_ARRAY = arrayOfNulls<Any>(0)

        @JvmStatic
        fun toArray(c: Collection<*>): Array<Any?> {
            val size: Int = c.size
            // Every empty result is this one shared zero-length instance.
            if (size == 0) return EMPTY_ARRAY
            val itr: Iterator<*> = c.iterator()
            // Size can be nonzero while the iterator is already exhausted, so both checks are
            // needed.
            if (!itr.hasNext()) return EMPTY_ARRAY
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                result[i] = itr.next()
                if (++i < result!!.size) {
                    // Fewer elements than the reported size: trim to the count actually read.
                    if (!itr.hasNext()) return result.copyOf(i)
                } else {
                    // Exact fit needs no copy.
                    if (!itr.hasNext()) return result
                    // Grows by about half, e.g. i = 10 gives cap = 15. The unsigned shift keeps an
                    // overflowed product non-negative, and such an overflow then shows up as cap
                    // <= i.
                    var cap = (3 * i + 1).ushr(1)
                    if (cap <= i) {
                        // add at least one more element worth of space and check for overflow
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        // Reached only while i is below the limit, so the array still gains at
                        // least one slot.
                        cap = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(cap)
                }
            }
        }

        /**
         * Copies the collection to the given [array] optimizing output allocation.
         *
         * If [array] is not large enough then a new array will be allocated with the runtime type of the [array]
         * and the size of this collection and filled by the elements of this collection.
         * Otherwise the elements of this collection will be placed into the [array]
         * starting with the zero index and
         * followed by the `null` element if there are more positions in the [array].
         * The rest of the elements of the [array] retain their values.
         *
         * @param array the destination array.
         */
        @JvmStatic
        fun toArrayInto(c: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size: Int = c.size
            // An empty collection returns the caller's array, with only index 0 nulled as a
            // terminator.
            if (size == 0) {
                if (array.isNotEmpty()) {
                    (array as Array<Any?>)[0] = null
                    return array
                }
                return array
            }
            val itr: Iterator<*> = c.iterator()
            if (!itr.hasNext())  {
                if (array.isNotEmpty()) {
                    (array as Array<Any?>)[0] = null
                    return array
                }
                return array
            }
            // A fresh array takes the component type of the argument, so a String array stays a
            // String array.
            var result: Array<Any?> =
                if (size <= array.size) array as Array<Any?>
                else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            var i = 0
            while (true) {
                result[i] = itr.next()
                if (++i < result!!.size) {
                    if (!itr.hasNext()) {
                        // the iterator ran out before the array was full:
                        // terminate the caller's array with null, or trim a grown copy

                        if (result === array) {
                            (result as Array<Any?>)[i] = null
                            return result
                        }
                        return result.copyOf(i)
                    }
                } else {
                    if (!itr.hasNext()) return result
                    // Same growth rule as toArray.
                    var cap = (3 * i + 1).ushr(1)
                    if (cap <= i) {
                        // add at least one more element worth of space and check for overflow
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        cap = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(cap)
                }
            }
        }
    }
}
