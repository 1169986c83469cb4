/*
 * Handles actions on the saved-accounts list of the send-money categories screen. Sending to or
 * editing a saved account opens TransactionActivity with a service name chosen from the receiving
 * partner's type. The loading and finished callbacks rewrite the list header. The state involved
 * sits on the fragment: its isSelectionMode flag and its view model's savedAccounts list, which
 * these callbacks read and change. Accounts arrive as Any and are cast, so a value that is not a
 * SavedAccount throws ClassCastException.
 */
package net.dorromex.send_money.presentation.categories

import android.content.Intent
import android.view.View
import app.ui.LoadStateCallback
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.sendmoney.SaveAccountMode
import net.dorromex.core.data.model.sendmoney.SavedAccount
import net.dorromex.transaction_form.presentation.TransactionActivity

internal class SendMoneyCategoriesCallbacks(val fragment: SendMoneyCategoriesFragment) : LoadStateCallback<Any> {
    override fun onSendSavedAccount(account: Any) {
        val savedAccount = account as SavedAccount
        // createMerchant gets true here and false in onEditSavedAccount; that flag is the only
        // difference in how the two paths build the merchant.
        val merchant = fragment.viewModel.createMerchant(savedAccount, true)
        val intent = Intent(fragment.requireContext(), TransactionActivity::class.java)
        intent.putExtra("bundle_transaction_title", savedAccount.receivingPartner?.name)
        // Maps the partner type to a send service, e.g. "E_WALLET" gives SEND_MONEY_EWALLET.name;
        // a null partner or any other type yields an empty string, which is still put into the
        // intent.
        val service = when (savedAccount.receivingPartner?.type) {
            "BANK" -> TransactionType.SEND_MONEY_BANK.name
            "REMITTANCE" -> TransactionType.SEND_MONEY_REMITTANCE.name
            "E_WALLET" -> TransactionType.SEND_MONEY_EWALLET.name
            "MOBILE_NUMBER" -> TransactionType.SEND_MONEY_MOBILE.name
            else -> ""
        }
        intent.putExtra("bundle_transaction_service", service)
        // Only the send path sets this flag; the edit intent leaves it out.
        intent.putExtra("bundle_send_money_save_account_flow", true)
        intent.putExtra("bundle_transaction_data", merchant)
        fragment.startActivity(intent)
    }

    override fun onEditSavedAccount(account: Any) {
        val savedAccount = account as SavedAccount
        val merchant = fragment.viewModel.createMerchant(savedAccount, false)
        val intent = Intent(fragment.requireContext(), TransactionActivity::class.java)
        intent.putExtra("bundle_transaction_title", savedAccount.receivingPartner?.name)
        // Same type keys as the send path, but mapped to edit services; "MOBILE_NUMBER" maps to
        // the plain SEND_MONEY_EDIT_ACCOUNT.
        val service = when (savedAccount.receivingPartner?.type) {
            "BANK" -> TransactionType.SEND_MONEY_EDIT_ACCOUNT_BANK.name
            "REMITTANCE" -> TransactionType.SEND_MONEY_EDIT_ACCOUNT_REMITTANCE.name
            "E_WALLET" -> TransactionType.SEND_MONEY_EDIT_ACCOUNT_EWALLET.name
            "MOBILE_NUMBER" -> TransactionType.SEND_MONEY_EDIT_ACCOUNT.name
            else -> ""
        }
        intent.putExtra("bundle_transaction_service", service)
        intent.putExtra("bundle_transaction_data", merchant)
        fragment.startActivity(intent)
    }

    override fun onLoading(isLoading: Boolean) {
        val binding = fragment.binding
        val selectedCount =
            fragment.viewModel.savedAccounts.value.count { it.selectionMode == SaveAccountMode.SELECTED }
        // The header counts SELECTED accounts in the current list, e.g. two of five selected gives
        // "2 Selected".
        binding.summaryBinding.title.text = "$selectedCount Selected"
    }

    // Toggles the selection mode of the saved accounts list
    override fun onFinished() {
        // The flag is flipped before the view model is told, so changeSaveAccountsState receives
        // the new mode.
        fragment.isSelectionMode = !fragment.isSelectionMode
        fragment.viewModel.changeSaveAccountsState(fragment.isSelectionMode)
        // Entering selection mode shows the selected count and the close and action controls, and
        // hides addNew; leaving restores the saved-accounts title and the reverse visibility.
        if (fragment.isSelectionMode) {
            val selectedCount =
                fragment.viewModel.savedAccounts.value.count { it.selectionMode == SaveAccountMode.SELECTED }
            fragment.binding.summaryBinding.title.text = "$selectedCount Selected"
            fragment.binding.summaryBinding.addNew.visibility = View.GONE
            fragment.binding.summaryBinding.selectionClose.visibility = View.VISIBLE
            fragment.binding.summaryBinding.selectionActions.visibility = View.VISIBLE
        } else {
            fragment.binding.summaryBinding.title.text = fragment.getString(R.string.title_saved_accounts)
            fragment.binding.summaryBinding.addNew.visibility = View.VISIBLE
            fragment.binding.summaryBinding.selectionClose.visibility = View.GONE
            fragment.binding.summaryBinding.selectionActions.visibility = View.GONE
        }
    }
}
