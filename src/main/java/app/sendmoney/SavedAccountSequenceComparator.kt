/*
 * Orders saved accounts by ascending sequence, using compareValues so null sequences sort first.
 */
package app.sendmoney

import net.dorromex.core.data.model.sendmoney.SavedAccount

class SavedAccountSequenceComparator : Comparator<SavedAccount> {

    override fun compare(
        saved: SavedAccount,
        savedAccount: SavedAccount
    ): Int = compareValues(saved.sequence, savedAccount.sequence)
}
