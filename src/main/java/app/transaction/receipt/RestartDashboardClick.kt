/*
 * Starts the dashboard activity, whose class is looked up by name from CoreConstants, with
 * FLAG_ACTIVITY_CLEAR_TOP. It then finishes every activity in the current task affinity.
 */
package app.transaction.receipt

import android.content.Intent
import android.view.View
import kotlin.jvm.internal.Lambda
import net.dorromex.core.constant.CoreConstants
import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment

internal class RestartDashboardClick(private val fragment: TransactionReceiptFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    public override fun invoke(it: View) {
        val targetContext = fragment.requireActivity()
        val fqName = CoreConstants.Activity.DASHBOARD.path
        val integers = listOf(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        try {
            val intent = Intent(targetContext, Class.forName(fqName))
            // map is used only for its side effect of adding each flag to the intent, and its
            // result is discarded.
            integers.map { flag -> intent.addFlags(flag) }
            targetContext.startActivity(intent)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        fragment.requireActivity().finishAffinity()
    }
}
