/*
 * Sends a tap on a preferred send-money method to the screen for that method, choosing by the
 * item's type string. Bank, e-wallet and remittance all open the same partners list with
 * newAccount set to false; they differ only in title and transaction service name. QR launches the
 * scanner through the fragment's registered launcher, so the scanner's result comes back to the
 * fragment. Mobile number opens the transaction form with the view model's current merchant. Any
 * other type only shows a toast with the item's name.
 */
package net.dorromex.send_money.presentation.categories

import android.content.Intent
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.qr_scan.presentation.QrScannerActivity
import net.dorromex.send_money.domain.PreferredMethod
import net.dorromex.transaction_form.presentation.TransactionActivity
import toast.ToastUtils
import app.ui.ValueCallback2
import app.util.CommonUtils

internal class PreferredMethodClickListener(
    private val fragment: SendMoneyCategoriesFragment,
) : ValueCallback2<PreferredMethod> {
    override fun accept(item: PreferredMethod) {
        // The match is exact and case-sensitive, so a type such as "bank" falls through to the
        // toast branch.
        when (item.type) {
            "BANK" -> {
                CommonUtils.navigate(
                    fragment,
                    SendMoneyCategoriesFragmentDirections.actionSendMoneyCategoriesToPartnersFragment(
                        title = fragment.getString(R.string.title_bank),
                        receivingPartnerCategory = item.type,
                        newAccount = false,
                        service = TransactionType.SEND_MONEY_BANK.name,
                    ),
                )
            }

            "E_WALLET" -> {
                CommonUtils.navigate(
                    fragment,
                    SendMoneyCategoriesFragmentDirections.actionSendMoneyCategoriesToPartnersFragment(
                        title = fragment.getString(R.string.title_ewallet),
                        receivingPartnerCategory = item.type,
                        newAccount = false,
                        service = TransactionType.SEND_MONEY_EWALLET.name,
                    ),
                )
            }

            "REMITTANCE" -> {
                CommonUtils.navigate(
                    fragment,
                    SendMoneyCategoriesFragmentDirections.actionSendMoneyCategoriesToPartnersFragment(
                        title = fragment.getString(R.string.title_remittance),
                        receivingPartnerCategory = item.type,
                        newAccount = false,
                        service = TransactionType.SEND_MONEY_REMITTANCE.name,
                    ),
                )
            }

            "QR" -> {
                with(fragment) {
                    // The scanner is launched through the fragment's launcher rather than
                    // startActivity, so its result reaches the listener registered with that
                    // launcher; the extra carries the QR send-money service name.
                    qrScannerLauncher.launch(
                        Intent(requireContext(), QrScannerActivity::class.java).apply {
                            putExtra("service", TransactionType.SEND_MONEY_QR.name)
                        },
                    )
                }
            }

            "MOBILE_NUMBER" -> {
                val merchantAccount = with(fragment.viewModel) {
                    merchant.value
                }
                // While the merchant is still null, for example before it has loaded, the tap does
                // nothing: no screen opens and no message is shown.
                if (merchantAccount != null) {
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            TransactionActivity::class.java,
                        ).apply {
                            // The title is a fixed English string, not a string resource, unlike
                            // the titles of the partner-list branches.
                            putExtra(
                                "bundle_transaction_title",
                                "Mobile Number",
                            )
                            putExtra(
                                "bundle_transaction_service",
                                TransactionType.SEND_MONEY_MOBILE.name,
                            )
                            putExtra(
                                "bundle_transaction_data",
                                fragment.viewModel.merchant.value,
                            )
                        },
                    )
                }
            }

            else ->
                ToastUtils.showToast(
                    fragment.requireContext(),
                    item.name,
                )
        }
    }
}
