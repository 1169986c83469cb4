/*
 * Orders saved accounts ascending by sequence; compareValues puts a null sequence before any
 * value.
 */
package transactionform.coroutines

import net.dorromex.core.data.model.sendmoney.SavedAccount

class SequenceComparator: Comparator<SavedAccount> {
    override fun compare(first: SavedAccount, second: SavedAccount): Int {
        return compareValues(
            first.sequence,
            second.sequence
        )
    }
}
