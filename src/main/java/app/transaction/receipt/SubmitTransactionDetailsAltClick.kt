/*
 * Sends the fragment's transaction details to the view model's enrollAccount, and does nothing
 * when the details are null.
 */
package app.transaction.receipt

import android.view.View
import kotlin.jvm.internal.Lambda
import net.dorromex.transaction_form.domain.TransactionDetails
import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment

internal class SubmitTransactionDetailsAltClick(private val fragment: TransactionReceiptFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    public override fun invoke(it: View) {
        // The details are read once into a local, so the null check and the call use the same
        // value.
        val transactionDetails: TransactionDetails? = fragment.transactionDetails
        if (transactionDetails == null) return
        fragment.viewModel.enrollAccount(transactionDetails)
    }
}
