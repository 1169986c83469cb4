package app.compare

import java.util.Comparator

/**
 * A [Comparator] that compares [Comparable] objects using their [natural order](Comparable.compareTo).
 */
internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    /**
     * Returns the ReverseOrderComparator singleton rather than wrapping this comparator.
     */
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}
