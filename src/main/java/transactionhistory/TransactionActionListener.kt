/*
 * Receives the details dialog's outcome: repeat the transaction, or later.
 */
package transactionhistory

import net.dorromex.transaction_history.domain.Transaction

interface TransactionActionListener
{
    fun onRepeatSelected(transaction: Transaction)
    fun onLaterSelected()
}
