/*
 * Routes a tap on a preferred send method by its type string. A mobile-number tap opens
 * TransactionActivity directly with the view model's selected merchant. Bank, e-wallet and any
 * other type navigate to the partners screen with newAccount set and a service name matching the
 * type. The fragment passed in supplies the context, strings, view model and navigation source.
 */
package net.dorromex.send_money.presentation.new_account_categories

import android.content.Intent
import app.ui.ValueCallback2
import app.norveza.SendMoneyCategoriesToPartnersAction
import app.util.CommonUtils
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.send_money.domain.PreferredMethod
import net.dorromex.transaction_form.presentation.TransactionActivity

class PreferredMethodClickHandler(val categoryFragment: NewNorveZaFragment) :
    ValueCallback2<PreferredMethod> {
    /**
     * Only "MOBILE_NUMBER" opens an activity itself; an unmatched type, including an unknown one,
     * falls to the remittance branch and still passes its raw type string as
     * receivingPartnerCategory.
     */
    override fun accept(channel: PreferredMethod) {
        // Keys are the type strings submitted by NewNorveZaFragment.
        when (channel.type) {
            "MOBILE_NUMBER" -> {
                // With no selected merchant the tap does nothing: no intent is built and no screen
                // opens.
                if (categoryFragment.viewModel.selectedMerchant.value != null) {
                    Intent(categoryFragment.requireContext(), TransactionActivity::class.java).apply {
                        putExtra(
                            "bundle_transaction_title",
                            categoryFragment.getString(R.string.label_add_new_account)
                        )
                        putExtra(
                            "bundle_transaction_service",
                            TransactionType.SEND_MONEY_NEW_ACCOUNT.name
                        )
                        putExtra(
                            "bundle_transaction_data", categoryFragment.viewModel.selectedMerchant.value
                        )
                        // logo is the drawable resource id from the PreferredMethod, e.g.
                        // R.drawable.ic_send_to_mobile for this entry.
                        putExtra("bundle_transaction_logo", channel.logo)
                        categoryFragment.startActivity(this)
                    }
                }
            }

            "E_WALLET" -> CommonUtils.navigate(
                categoryFragment, SendMoneyCategoriesToPartnersAction(
                    title = categoryFragment.getString(R.string.label_add_new_account),
                    receivingPartnerCategory = channel.type,
                    newAccount = true,
                    service = TransactionType.SEND_MONEY_NEW_ACCOUNT_EWALLET.name
                )
            )

            "BANK" -> CommonUtils.navigate(
                categoryFragment, SendMoneyCategoriesToPartnersAction(
                    title = categoryFragment.getString(R.string.label_add_new_account),
                    receivingPartnerCategory = channel.type,
                    newAccount = true,
                    service = TransactionType.SEND_MONEY_NEW_ACCOUNT_BANK.name
                )
            )

            else -> CommonUtils.navigate(
                categoryFragment, SendMoneyCategoriesToPartnersAction(
                    title = categoryFragment.getString(R.string.label_add_new_account),
                    receivingPartnerCategory = channel.type,
                    newAccount = true,
                    service = TransactionType.SEND_MONEY_NEW_ACCOUNT_REMITTANCE.name
                )
            )
        }
    }
}
