package net.dorromex.transaction_history.presentation.transactionhistory

import callbacks.ItemClickCallback
import net.dorromex.transaction_history.domain.Transaction
import transactionhistory.TransactionDetailsDialog

/**
 * A tapped history row opens the transaction's details, from where it can be repeated.
 */
class TransactionItemClickListener(private val fragment: TransactionHistoryFragment) : ItemClickCallback<Transaction> {
    override fun invoke(item: Transaction) {
        TransactionDetailsDialog(fragment.requireContext(), item, TransactionClickListener(fragment)).show()
    }
}
