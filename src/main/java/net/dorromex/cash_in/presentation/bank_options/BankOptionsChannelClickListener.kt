/*
 * Routes a tap on a bank option. The tapped id picks the fixed link option (0), the fixed
 * load-direct option (1) or one of the bank's own channels, then the bank code and fragment state
 * pick a screen or a URL request. The id is stored in the fragment first, because its URL observer
 * passes it to the web view.
 */
package net.dorromex.cash_in.presentation.bank_options

import bankoptions.BankOptionsFragmentDirections
import common.ValueCallback
import app.util.CommonUtils.navigate
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel

class BankOptionsChannelClickListener(private val fragment: BankOptionsFragment) :
    ValueCallback<Any> {
    override fun accept(item: Any) {
        // The adapter hands items over as Any; anything but a LoadWalletChannel makes this cast
        // throw a ClassCastException.
        val channel = item as CashInChannel.LoadWalletChannel
        fragment.bankOptionId = channel.id
        // Option ids 0 and 1 are handled per bank code; any other option shows its instructions
        when (channel.id) {
            BankOptionsFragment.DEFAULT_VALUE -> {
                // skipInstructions is true when no linked account of this bank was found; then
                // bank AB opens its details directly and other banks fetch a direct-bank URL,
                // otherwise the cash-in screen opens.
                if (fragment.skipInstructions) {
                    if (fragment.cashInChannel.code == "AB") {
                        navigate(
                            fragment, BankOptionsFragmentDirections
                                .actionBankOptionsToBankInformationDetails(fragment.cashInChannel)
                        )
                    } else {
                        fragment.viewModel.getDirectBankUrl(fragment.cashInChannel.code)
                    }
                } else {
                    navigate(
                        fragment,
                        BankOptionsFragmentDirections.actionBankOptionsToCashIn(fragment.cashInChannel)
                    )
                }
            }
            BankOptionsFragment.DEFAULT_VALUE + 1 -> {
                // For id 1, AB shows its details with the option id, UB goes to amount input as a
                // bank cash-in, and other banks fetch an option URL that the fragment forwards to
                // the web view.
                when (fragment.cashInChannel.code) {
                    "AB" -> {
                        navigate(
                            fragment, BankOptionsFragmentDirections
                                .actionBankOptionsToBankInformationDetails(
                                    fragment.cashInChannel,
                                    fragment.bankOptionId
                                )
                        )
                    }
                    "UB" -> {
                        navigate(
                            fragment, BankOptionsFragmentDirections
                                .actionBankOptionsToCashInInput(
                                    CashInType.BANK,
                                    fragment.navArgs.cashInChannel,
                                )
                        )
                    }
                    else -> {
                        fragment.viewModel.getBankOptionUrl(fragment.cashInChannel.code)
                    }
                }
            }
            else -> {
                // Copies the steps onto the fragment's channel object before navigating, so the
                // instructions screen receives them inside that channel.
                fragment.cashInChannel.instructionSteps = channel.instructionSteps
                navigate(
                    fragment, BankOptionsFragmentDirections.bankOptionsToInstructions(
                        channel.name,
                        "singleton_defined_in_cash_in",
                        imagePath = null,
                        fragment.cashInChannel,
                        navigateToEnterAmount = false,
                        instruction = null,
                        enabledSingleButton = true
                    )
                )
            }
        }
    }
}
