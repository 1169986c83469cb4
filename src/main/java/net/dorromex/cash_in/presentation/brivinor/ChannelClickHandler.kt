/*
 * Routes a tap on a cash-in channel row to the next step. It hides the keyboard, sends users
 * without access to KYC verification, then branches on the channel type. Within a type it branches
 * on the partner for banks, the code for partners, wallets and kiosks, and the count of usable
 * wallet channels for OTHER. Each branch either navigates through CommonUtils.navigate or starts
 * TransactionActivity through the fragment's result launcher. The fragment and channel are
 * captured at construction, so a call must happen while the fragment is attached and its view
 * binding exists.
 */
package net.dorromex.cash_in.presentation.brivinor

import android.content.Intent
import android.view.View
import app.util.CommonUtils
import app.ui.helpers.FormPresets
import app.cashin2.ActionViewAllMerchantFragmentToBankOptionsFragment
import app.cashin2.ActionBriviNorFragmentToCashInFragment
import app.cashin2.ActionBriviNorFragmentToCashInInputFragment
import app.cashin2.ActionBriviNorToTransactionInstruction
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.presentation.TransactionActivity
import toast.ToastUtils
import java.util.Locale

/**
 * Typed as a function (View) -> Unit, so an instance can be passed directly where a click callback
 * is expected, as ChannelViewBinder does.
 */
class ChannelClickHandler(
    private val fragment: BriviNorFragment,
    private val channel: CashInChannel
) : (View) -> Unit {
    /**
     * Runs on every tap; requireContext throws if the fragment has been detached by then.
     */
    override fun invoke(view: View) {
        val requireContext = fragment.requireContext()
        val mSearchInput = fragment.viewBinding.etSearch
        // Done first so the keyboard closes even when the tap ends in KYC verification or a toast.
        FormPresets.hideKeyboard(requireContext, mSearchInput)
        // Gate for every channel type: without hasAccess, no type-specific branch runs.
        if (!channel.hasAccess) {
            BriviNorFragment.launchKycVerification(fragment)
            return
        }

        when (channel.type) {
            CashInType.BANK -> {
                // Banks need both linked and direct access; if either flag is false the user is
                // sent to KYC verification instead.
                if (channel.hasAccessLinked && channel.hasAccessDirect) {
                    // Uppercasing with Locale.ROOT makes the match case-insensitive, so "xendit"
                    // selects the "XENDIT" branch regardless of device locale. A null partner or
                    // any unlisted value matches no branch, and the tap does nothing further.
                    when (channel.partner?.uppercase(Locale.ROOT)) {
                        "UB" -> {
                            // The "UB" and "AB" branches navigate to the same destination with the
                            // same argument.
                            CommonUtils.navigate(
                                fragment, ActionViewAllMerchantFragmentToBankOptionsFragment(
                                    channel
                                )
                            )
                        }

                        "AB" -> {
                            CommonUtils.navigate(
                                fragment, ActionViewAllMerchantFragmentToBankOptionsFragment(
                                    channel
                                )
                            )
                        }

                        "BRANKAS", "XENDIT" -> {
                            // The extra keys are plain strings, so they must match exactly what
                            // the receiving activity reads.
                            val transactionIntent =
                                Intent(fragment.requireContext(), TransactionActivity::class.java)
                            transactionIntent.putExtra(
                                "bundle_transaction_title",
                                fragment.getString(R.string.label_cash_in_via, channel.name)
                            )
                            transactionIntent.putExtra(
                                "bundle_transaction_service",
                                TransactionType.CASH_IN_BANK.name
                            )
                            transactionIntent.putExtra(
                                "bundle_transaction_reference_code",
                                channel.code
                            )
                            transactionIntent.putExtra(
                                "bundle_transaction_reference_id",
                                channel.id
                            )
                            transactionIntent.putExtra("bundle_cash_in_channel", channel)
                            // Launching through the fragment's resultLauncher returns the
                            // activity's result to the fragment rather than to this handler.
                            fragment.resultLauncher.launch(transactionIntent, null)
                        }
                    }
                } else {
                    BriviNorFragment.launchKycVerification(fragment)
                }
            }

            CashInType.CASH_IN_PARTNER -> {
                // Case-sensitive exact match: only the code "7-11" opens instructions, and every
                // other partner code goes to the amount input screen.
                if (channel.code == "7-11") {
                    CommonUtils.navigate(
                        fragment,
                        ActionBriviNorToTransactionInstruction(
                            fragment.getString(R.string.title_cash_in_via_s, channel.name),
                            "singleton_defined_in_cash_in",
                            null,
                            channel,
                            true,
                            null
                        )
                    )
                } else {
                    CommonUtils.navigate(
                        fragment,
                        ActionBriviNorFragmentToCashInInputFragment(CashInType.CASH_IN_PARTNER, channel)
                    )
                }
            }

            CashInType.E_WALLET -> {
                // Handle E-Wallet cash-in logic
                if (channel.code == "UNIONPAY") {
                    // Unlike the other instruction routes, the title argument here is the enum
                    // name TransactionType.CASH_IN rather than a localized string.
                    CommonUtils.navigate(
                        fragment, ActionBriviNorToTransactionInstruction(
                            TransactionType.CASH_IN.name,
                            "singleton_defined_in_cash_in",
                            null,
                            channel,
                            true,
                            null
                        )
                    )

                } else {
                    CommonUtils.navigate(
                        fragment,
                        ActionBriviNorFragmentToCashInInputFragment(CashInType.E_WALLET, channel)
                    )
                }
            }

            CashInType.LINKED_BANK_ACCOUNT -> {
                CommonUtils.navigate(
                    fragment, ActionBriviNorFragmentToCashInFragment
                        (
                        channel,
                        0,
                        null
                    )
                )
            }

            CashInType.REMITTANCE -> {

                // Same extras as the BRANKAS/XENDIT bank path except the service is
                // CASH_IN_REMITTANCE. No linked/direct access check or partner check applies here.
                val transactionIntent =
                    Intent(fragment.requireContext(), TransactionActivity::class.java)
                transactionIntent.putExtra(
                    "bundle_transaction_title",
                    fragment.getString(R.string.label_cash_in_via, channel.name)
                )
                transactionIntent.putExtra(
                    "bundle_transaction_service",
                    TransactionType.CASH_IN_REMITTANCE.name
                )
                transactionIntent.putExtra("bundle_transaction_reference_code", channel.code)
                transactionIntent.putExtra("bundle_transaction_reference_id", channel.id)
                transactionIntent.putExtra("bundle_cash_in_channel", channel)
                fragment.resultLauncher.launch(transactionIntent, null)
            }

            CashInType.KIOSK -> {
                // Either of the two codes opens the instruction screen; any other kiosk code goes
                // to the amount input screen with CashInType.KIOSK.
                if (channel.code == "AEPNGO" || channel.code == "7-11") {
                    CommonUtils.navigate(
                        fragment,
                        ActionBriviNorToTransactionInstruction(
                            fragment.getString(R.string.title_cash_in_via_s, channel.name),
                            "singleton_defined_in_cash_in",
                            null,
                            channel,
                            true,
                            null
                        )
                    )
                } else {
                    CommonUtils.navigate(
                        fragment,
                        ActionBriviNorFragmentToCashInInputFragment(CashInType.KIOSK, channel)
                    )
                }
            }

            CashInType.OTHER -> {
                // Only enabled wallet channels that have instruction steps can be offered
                val activeLoadWalletChannels = channel.loadWalletChannels
                    ?.filterNot { it.isDisabled != 0 }
                    ?.filter { it.instructionSteps.isNotEmpty() }
                    ?.takeIf { it.isNotEmpty() }

                // Example: three wallet channels, one with isDisabled = 1 and one with empty
                // instructionSteps, leave one entry, so the single-option branch runs. If none
                // remain, a toast appears only when disableMessage is non-null.
                if (activeLoadWalletChannels.isNullOrEmpty()) {
                    channel.disableMessage?.let { ToastUtils.showToast(fragment.requireContext(), it) }
                } else if (activeLoadWalletChannels.size > 1) {
                    // More than one usable option hands the choice to the options screen, which
                    // receives the whole channel rather than the filtered list.
                    CommonUtils.navigate(
                        fragment,
                        ActionViewAllMerchantFragmentToBankOptionsFragment(channel)
                    )
                } else {
                    // Exactly 1 active option -> directly to instructions
                    val option = activeLoadWalletChannels.first()
                    // The title comes from the chosen option, but the channel passed on is the
                    // parent channel. The boolean argument is false here, where every other
                    // instruction route passes true.
                    CommonUtils.navigate(
                        fragment, ActionBriviNorToTransactionInstruction(
                            option.name,
                            "singleton_defined_in_cash_in",
                            null,
                            channel,
                            false,
                            null
                        )
                    )
                }
            }

            else -> {
                // Fallback for any other type: shows disableMessage, or an empty string when it is
                // null.
                ToastUtils.showToast(
                    fragment.requireContext(),
                    channel.disableMessage ?: ""
                )
            }
        }
    }
}
