/*
 * Opens the transaction form screen prefilled to repeat a chosen transaction: onRepeatSelected
 * packs its id, the REPEAT service name, its details and its type into Intent extras, while
 * onLaterSelected does nothing.
 */
package net.dorromex.transaction_history.presentation.transactionhistory

import android.content.Intent
import transactionhistory.TransactionActionListener
import net.dorromex.core.constant.TransactionType
import net.dorromex.transaction_form.presentation.TransactionActivity
import net.dorromex.transaction_history.domain.Transaction

class TransactionClickListener(private val fragment: TransactionHistoryFragment) :
    TransactionActionListener {

    /**
     * Runs against the fragment, so requireActivity throws if the fragment is no longer attached.
     */
    override fun onRepeatSelected(transaction: Transaction) = fragment.run {
        startActivity(
            Intent(requireActivity(), TransactionActivity::class.java).apply {
                putExtra("bundle_transaction_reference_id", transaction.id)
                putExtra("bundle_transaction_service", TransactionType.REPEAT.name)
                // When transactionDetails is null, the code, logo and merchant data extras are all
                // put as null.
                putExtra("bundle_transaction_reference_code", transaction.transactionDetails?.code)
                putExtra("bundle_transaction_logo", transaction.transactionDetails?.logo)
                putExtra(
                    "bundle_transaction_data",
                    transaction.transactionDetails?.asMerchant(transaction.type)
                )
                putExtra("bundle_transaction_service_detail", transaction.type.name)
                putExtra("bundle_transaction_title", transaction.typeDescription)
            }
        )
    }

    override fun onLaterSelected() = Unit
}
