package app.compare

import java.util.Comparator

/**
 * A [Comparator] that compares in reverse of the [natural order](Comparable.compareTo).
 */
internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    /**
     * Reversing returns the NaturalOrderComparator singleton rather than a new wrapper.
     */
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
