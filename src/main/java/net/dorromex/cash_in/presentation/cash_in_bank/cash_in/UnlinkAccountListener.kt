/*
 * Handles an unlink tap on an account row by showing a confirmation dialog with an image, naming
 * the account by name and number. The positive button gets a MultiClickListener holding the
 * fragment and the account, and the negative button gets CashInDialogClickListener. The dialog is
 * shown and then stored in the fragment's activeDialog. The private builder at the end maps this
 * listener's argument names onto the dialog helper.
 */
package net.dorromex.cash_in.presentation.cash_in_bank.cash_in

import app.cashin.CashInDialogClickListener
import app.dialog.createDialogWithImage
import app.ui.ValueCallback2
import listeners.MultiClickListener
import net.dorromex.app.R
import net.dorromex.core.domain.BankAccount
import net.dorromex.core.domain.LinkedBankAccount

internal class UnlinkAccountListener(private val fragment: CashInFragment) :
    ValueCallback2<BankAccount> {

    override fun accept(value: BankAccount) {
        // Only LinkedBankAccount values pass; any other BankAccount makes this cast throw
        // ClassCastException.
        val account = (value as LinkedBankAccount)
        val dialog = fragment.requireContext().createDialogWithImage(
            imageResId = R.drawable.ic_unlink_dialog,
            title = fragment.getString(R.string.title_unlink_account),
            message = fragment.getString(
                R.string.message_unlink_account,
                account.name, account.accountNo
            ),
            positiveText = fragment.getString(R.string.label_unlink),
            onPositiveClick = MultiClickListener(fragment, account, 2),
            negativeText = fragment.getString(R.string.label_cancel),
            onNegativeClick = CashInDialogClickListener(fragment, 1)
        )
        dialog.show()
        // Each new dialog replaces the previous reference, so activeDialog always holds the latest
        // one shown.
        this.fragment.activeDialog = dialog
    }
}

// The image dialog with the argument names this listener passes (image, title, message, and the
// two buttons with their click listeners).
private fun android.content.Context.createDialogWithImage(
    imageResId: Int,
    title: String,
    message: String,
    positiveText: String,
    onPositiveClick: android.view.View.OnClickListener,
    negativeText: String,
    onNegativeClick: android.view.View.OnClickListener
) = createDialogWithImage(
    image = imageResId,
    title = title,
    message = message,
    positiveBtnText = positiveText,
    onPositiveBtnClick = onPositiveClick,
    negativeBtnText = negativeText,
    onNegativeBtnClick = onNegativeClick
)
