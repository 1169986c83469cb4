/*
 * Drives the linking of an AllBank account from the shared OTP screen, as a VerifyOtpHandler at
 * step 7. onOtpAccepted prepares the screen for a seven-digit code and shows the bank logo and
 * texts. onOtpResent sends the code with the action, bank, account number and stored token through
 * linkAllBankAccount, and onOtpFailed requests a new OTP for the same account. token is the only
 * mutable state: onOtpExpired copies it from the input, the allBankToken observer set up in
 * onOtpCancelled replaces it, and each submit sends the value stored last.
 */
package app.otp.action

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.otp.listeners.VerifyOtpLoadingObserver
import app.otp.listeners.VerifyOtpResultObserver
import app.otp.listeners.VerifyOtpViewModel
import app.ui.ImageLoader
import net.dorromex.app.R
import net.dorromex.otp.presentation.verifyotp.VerifyOtpFragment
import net.dorromex.otp.util.OtpOperationInput
import otp.verify.VerifyOtpHandler
import binding.OtpVerifyView

data class LinkABBankAccount(
    val otpOperationInput: OtpOperationInput.AllBankAccountLinkingInput
) : VerifyOtpHandler {
    override val step: Int get() = 7
    /**
     * token is not a constructor property, so it takes no part in the data class's equals,
     * hashCode or copy.
     */
    var token: String = ""

    override fun onOtpResent(
        fragment: VerifyOtpFragment,
        binding: OtpVerifyView,
        viewModel: VerifyOtpViewModel,
    ) {
        val action = otpOperationInput.action
        val selectedBank = otpOperationInput.bank
        val otpCode = binding.otpInput.text.toString()
        val accountNumber = otpOperationInput.accountNumber

        viewModel.isLoading.postValue(true)
        viewModel.linkAllBankAccount(
            action,
            selectedBank,
            otpCode,
            token,
            accountNumber
        )
    }

    override fun onOtpAccepted(
        fragment: VerifyOtpFragment,
        binding: OtpVerifyView,
        viewModel: VerifyOtpViewModel
    ) {
        val logo = otpOperationInput.imageUrl
        // Sets the OTP input to seven boxes.
        fragment.viewBinding.otpInput.setItemCount(7)
        fragment.viewBinding.logoView.visibility = View.VISIBLE
        // The logo comes from the input's image URL, with ic_placeholder as the placeholder
        // drawable.
        ImageLoader.loadUrl(logo, fragment.viewBinding.logoView, R.drawable.ic_placeholder)
        // AllBank is passed as the format argument of message_otp_bank.
        fragment.viewBinding.messageText.text =
            fragment.getString(R.string.message_otp_bank, "AllBank")
        binding.labelText.text =
            fragment.getString(R.string.label_otp_allbank)
    }

    override fun onOtpFailed(
        fragment: VerifyOtpFragment,
        binding: OtpVerifyView,
        viewModel: VerifyOtpViewModel
    ) {
        val action = otpOperationInput.action
        val selectedBank = otpOperationInput.bank
        val accountNumber = otpOperationInput.accountNumber

        viewModel.isLoading.postValue(true)
        // No code is sent here, and only the action, bank and account number go with the request.
        viewModel.requestAllBankOtp(action, selectedBank, accountNumber)
    }

    override fun onOtpExpired(
        fragment: VerifyOtpFragment,
        binding: OtpVerifyView,
        viewModel: VerifyOtpViewModel
    ) {
        token = otpOperationInput.token
    }

    override fun onOtpCancelled(
        fragment: VerifyOtpFragment,
        binding: OtpVerifyView,
        viewModel: VerifyOtpViewModel
    ) {
        // Each value the view model emits overwrites token, so a later submit uses the newest one.
        viewModel.allBankToken.observe(fragment) {
            token = it
        }
        viewModel.linkSuccess.observe(
            fragment, VerifyOtpLoadingObserver(
                fragment
            )
        )
        viewModel.linkResult.observe(
            fragment, VerifyOtpResultObserver(
                fragment
            )
        )
    }
}
