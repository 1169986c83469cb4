/*
 * Closes the hosting activity with result code -1, which is Activity.RESULT_OK, so the caller
 * receives a success result.
 */
package app.transaction.receipt

import android.view.View
import kotlin.jvm.internal.Lambda
import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment

internal class FinishWithResultClick(private val fragment: TransactionReceiptFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    public override fun invoke(it: View) {
        val activity = fragment.requireActivity()
        activity.setResult(-1)
        activity.finish()
    }
}
