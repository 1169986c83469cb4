/*
 * Orders biller categories by ascending sequence; compareValues puts a null sequence before any
 * value.
 */
package app.presentation.handlers

import net.dorromex.pay_bills.domain.BillerCategory

class BillerCategoryComparator : Comparator<BillerCategory>{
    override fun compare(
        o1: BillerCategory,
        o2: BillerCategory,
    ): Int = compareValues(o1.sequence, o2.sequence)
}
