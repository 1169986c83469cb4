package app.callbacks

import net.dorromex.transaction_form.presentation.rfid_learn_where.RfidLearnWhereFragment

/**
 * A task a screen posts to its main thread; type selects the screen and the work. Type 11: the RFID
 * "where to get or load" screen selects its first page, so the first page's logo loads after the
 * pager's pending layout work.
 */
class ClearErrorTask(private val target: Any, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            11 -> (target as RfidLearnWhereFragment).selectFirstPage()
        }
    }
}
