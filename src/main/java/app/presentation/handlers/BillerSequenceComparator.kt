/*
 * Orders billers by ascending sequence; a null sequence, if allowed, sorts first.
 */
package app.presentation.handlers

import net.dorromex.core.domain.Biller

class BillerSequenceComparator : Comparator<Biller> {
    override fun compare(
        o1: Biller,
        o2: Biller,
    ): Int = compareValues(o1.sequence, o2.sequence)
}
