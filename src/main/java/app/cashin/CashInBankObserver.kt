/*
 * Acts as an observer shared by two LiveData streams on the bank cash-in fragment, with kind
 * choosing how each value is read. Kind 0 expects a list of bank accounts, enables the next button
 * and hands the list to the fragment. Any other kind expects an account number paired with an OTP
 * response and, when the response carries a token, starts OtpActivity through the fragment's
 * linkAccountLauncher.
 */
package app.cashin

import android.content.Intent
import androidx.lifecycle.Observer
import net.dorromex.cash_in.presentation.cash_in_bank.cash_in.CashInFragment
import net.dorromex.core.data.model.cash_in.AllBankOtpResponse
import net.dorromex.core.domain.BankAccount
import net.dorromex.otp.presentation.OtpActivity
import net.dorromex.otp.util.OtpOperationInput

class CashInBankObserver(val fragment: CashInFragment, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // These casts do not check the generic element types, so the kind passed in must
                // match the stream this observer is attached to.
                value as List<BankAccount>
                fragment.binding.btnNext.isEnabled = true
                fragment.showAccounts(value)
            }
            else -> {
                value as Pair<String, AllBankOtpResponse>
                val accountNumber = value.first
                val token = value.second.token

                // A null token skips the launch, so nothing happens for that emission.
                token?.let {
                    fragment.linkAccountLauncher.launch(
                        Intent(
                            fragment.requireContext(),
                            OtpActivity::class.java
                        ).apply {
                            // The request passes "unlink", the channel code, the token, the
                            // account number and the channel logo to OtpActivity under the key
                            // bundle_request.
                            putExtra(
                                "bundle_request", OtpOperationInput.AllBankAccountLinkingInput(
                                    "unlink",
                                    fragment.channel.code,
                                    it,
                                    accountNumber,
                                    fragment.channel.logo
                                )
                            )
                        },
                        null
                    )
                }
            }
        }
    }
}
