/*
 * Passes a picked date to the history fragment as the range end, wherever a (Date) -> Unit is
 * expected.
 */
package transactionhistory

import java.util.Date

import net.dorromex.transaction_history.presentation.transactionhistory.TransactionHistoryFragment

class SecondDateCallback(

  val fragment: TransactionHistoryFragment
)
    : Function1<Date, Unit>
{
    override fun invoke(date: Date)
    {
        fragment.setEndDate(date)
    }
}
