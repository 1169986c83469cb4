/*
 * Handles the actions offered on a transaction row on the home screen. "Later" does nothing.
 * "Repeat" opens the transaction form in REPEAT mode, seeded from the selected transaction's id,
 * type, description and details.
 */
package net.dorromex.dashboard.presentation.bottomnav.home

import android.content.Intent
import net.dorromex.core.constant.TransactionType
import net.dorromex.transaction_form.presentation.TransactionActivity
import net.dorromex.transaction_history.domain.Transaction
import transactionhistory.TransactionActionListener

class HomeTransactionListener(
    private val fragment: HomeFragment
) : TransactionActionListener {

    override fun onLaterSelected() {
    }

    override fun onRepeatSelected(transaction: Transaction) {
        val intent = Intent(fragment.requireActivity(), TransactionActivity::class.java)
        intent.putExtra("bundle_transaction_reference_id", transaction.id)
        intent.putExtra("bundle_transaction_service", TransactionType.REPEAT.name)
        // transactionDetails may be null, and then the code, logo and merchant data extras are all
        // put as null, so the form must cope with missing values.
        intent.putExtra("bundle_transaction_reference_code", transaction.transactionDetails?.code)
        intent.putExtra("bundle_transaction_logo", transaction.transactionDetails?.logo)
        intent.putExtra("bundle_transaction_data", transaction.transactionDetails?.asMerchant(transaction.type))
        // The service extra is always REPEAT; the transaction's own type is passed separately
        // here, under the service-detail key.
        intent.putExtra("bundle_transaction_service_detail", transaction.type.name)
        intent.putExtra("bundle_transaction_title", transaction.typeDescription)
        fragment.startActivity(intent)
    }
}
