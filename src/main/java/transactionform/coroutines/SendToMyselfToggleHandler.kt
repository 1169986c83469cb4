/*
 * Reacts only to the "send_to_myself" switch, ignoring events from any other field: when it is
 * unchecked the listed fields are hidden, and when it is checked they are shown.
 */
package transactionform.coroutines

import coroutine.support.TransactionFormUtils
import net.dorromex.transaction_form.presentation.form.TransactionFormFragment

class SendToMyselfToggleHandler(
    private val fragment: TransactionFormFragment,
    private val fieldNames: List<String>,
) : (Boolean, String) -> Unit {

    override fun invoke(checked: Boolean, fieldName: String) {
        if (fieldName == "send_to_myself") {
            val hide = !checked
            TransactionFormUtils.applyFieldVisibility(fragment.transactionForms, fieldNames, hide)
        }
    }
}
