/*
 * Passes a picked date to the history fragment as the range start, wherever a (Date) -> Unit is
 * expected.
 */
package transactionhistory

import java.util.Date

import net.dorromex.transaction_history.presentation.transactionhistory.TransactionHistoryFragment

class FirstDateCallback(

  val fragment: TransactionHistoryFragment
)
    : Function1<Date, Unit>
{
    override fun invoke(date: Date)
    {
        fragment.setStartDate(date)
    }
}
