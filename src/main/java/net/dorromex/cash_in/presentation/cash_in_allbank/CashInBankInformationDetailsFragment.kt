/*
 * Collects a bank account number and the sender's name and birth date for the cash-in channel
 * passed in the navigation arguments. It sends them through the view model to be checked, and then
 * runs the OTP step in a separate activity. Next stores the typed input in the view model, formats
 * the birth date and launches the check. A token arriving on the OTP response flow opens
 * OtpActivity. A successful result from that activity moves on to the success screen. The view
 * model's loading and error flows drive the progress dialog and the error dialog.
 */
package net.dorromex.cash_in.presentation.cash_in_allbank

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import app.cashin3.ActionCashInToSuccessFragment
import app.cashin3.VerifyAllBankInfoCoroutine
import app.dialog.createDialogWithImage
import app.util.CommonUtils.navigate
import kotlinx.coroutines.launch
import net.dorromex.cash_in.databinding.LayoutCashInToolbarBinding
import net.dorromex.otp.presentation.OtpActivity
import net.dorromex.otp.util.OtpOperationInput
import net.dorromex.otp.util.OtpOperationOutput
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.cashin3.CashInBankInformationDetailsFragmentArgs
import app.cashin.CashInViewModel
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textview.MaterialTextView
import app.dialog.DialogUtils
import app.ui.ImageLoader
import java.text.DateFormat
import java.util.Date
import net.dorromex.app.R
import net.dorromex.cash_in.databinding.FragmentCashInInformationDetailsBinding
import net.dorromex.core.domain.CashInChannel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CashInBankInformationDetailsFragment :
    BaseFragment<FragmentCashInInformationDetailsBinding>(FragmentCashInInformationDetailsBinding::inflate) {

    val viewModel: CashInViewModel by viewModel()

    private val bankChannelLazy by navArgs<CashInBankInformationDetailsFragmentArgs>()
    /**
     * Reads the channel from the navigation arguments on first access, so the arguments must be
     * set before channel is read.
     */
    private val channelLazy = lazy {
        bankChannelLazy.cashInChannel
    }

    val channel: CashInChannel
        get() = channelLazy.value

    /**
     * Built on the first loading change rather than at construction, because requireContext()
     * fails before the fragment is attached.
     */
    private val progressDialogLazy = lazy {
        DialogUtils.createProgressDialogDefault(
            requireContext(),
            getString(R.string.progress_loading)
        )
    }

    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires.
     */
    @JvmField
    val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // Only an OK result whose intent carries a Success under "bundle_result" means the
            // OTP linked the account; any other outcome stays here.
            if (result.resultCode == Activity.RESULT_OK) {
                val output = result.data?.getParcelableExtra<OtpOperationOutput>("bundle_result")
                if (output is OtpOperationOutput.Success) {
                    navigate(ActionCashInToSuccessFragment(channel, null))
                }
            }
        }

    private fun onLoading(loading: Boolean) {
        if (loading) progressDialogLazy.value.show()
        else progressDialogLazy.value.dismiss()
    }

    /**
     * A null value means there is no error, and no dialog is shown.
     */
    private fun showError(error: String?) {
        error?.let {
            requireContext().createDialogWithImage(
                title = getString(R.string.title_unable_to_proceed),
                message = it,
                positiveBtnText = getString(R.string.label_ok),
                showDialog = true,
                dismissOnClick = true
            )
        }
    }

    // Prefills the form with the input kept by the view model
    private fun onTransactionUserInput(userInput: BankTransactionUserInput?) {
        // Restores the name fields and the stored birth date, so returning to this screen keeps
        // what the user chose. A null input leaves the form as it is.
        userInput ?: return
        with(viewBinding) {
            etFirstName.setText(userInput.senderFirstName)
            etMiddleName.setText(userInput.senderMiddleName)
            etLastName.setText(userInput.senderLastName)
        }
        dateOfBirth = userInput.senderBirthDate
    }

    /**
     * Nulls from empty fields become empty strings through orEmpty(). A birth date that was never
     * picked is sent the same way.
     */
    private fun onNextClicked() {
        val userInput = BankTransactionUserInput(
            accountNumber = viewBinding.etAccountNumber.text?.toString(),
            senderFirstName = viewBinding.etFirstName.text?.toString(),
            senderMiddleName = viewBinding.etMiddleName.text?.toString(),
            senderLastName = viewBinding.etLastName.text?.toString(),
            senderBirthDate = dateOfBirth
        )
        viewModel.updateTransactionUserInput(userInput)
        // The bank checks the details and sends an OTP for the linking.
        val birthDate = dateOfBirth?.let {
            // The picker returns UTC midnight, which GMT+8 shows as 08:00 on the same day, so the
            // chosen calendar day is kept in the MM/dd/yyyy text.
            SimpleDateFormat("MM/dd/yyyy", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT+8") }.format(it)
        }
        // Set before the launch so the progress dialog is up while the bank check runs.
        viewModel.mutableLoading.value = true
        // OtpRepository.verifyAllBankInfoAndRequestOtp passes its six values on by position into
        // LinkBankPersonalInfoRequest("linking", bank, firstName, middleName, lastName, birthdate,
        // accountNo), so they are handed over in that order.
        viewModel.viewModelScope.launch(
            block = VerifyAllBankInfoCoroutine(
                viewModel,
                userInput.accountNumber.orEmpty(),
                channel.code,
                userInput.senderFirstName.orEmpty(),
                userInput.senderMiddleName.orEmpty(),
                userInput.senderLastName.orEmpty(),
                birthDate.orEmpty()
            )
        )
    }

    /**
     * The OTP step of the linking, with the token the bank returned for the typed account.
     */
    private fun onOtpRequested(token: String) {
        // The account number comes from the input stored by onNextClicked, not from the text
        // field, so it matches what was verified.
        activityLauncher.launch(
            Intent(requireContext(), OtpActivity::class.java).putExtra(
                "bundle_request",
                OtpOperationInput.AllBankAccountLinkingInput(
                    "linking",
                    channel.code,
                    token,
                    viewModel.transactionUserInput.value?.accountNumber.orEmpty(),
                    channel.logo
                )
            )
        )
    }

    private fun openDatePicker() {
        // DateValidatorPointBackward.now() disables future days, so a birth date cannot be after
        // today.
        val picker = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointBackward.now())
                    .build()
            )
            .build()
        picker.addOnPositiveButtonClickListener { selection ->
            val date = Date(selection)
            dateOfBirth = date
            // The shown text uses the device's default locale and zone. The value sent to the bank
            // is formatted separately in onNextClicked.
            viewBinding.etBirthDate.setText(DateFormat.getDateInstance().format(date))
        }
        picker.show(childFragmentManager, "datePicker")
    }

    override fun setupViews() {
        collectFlow(viewModel.loading, this::onLoading)
        collectFlow(viewModel.error, this::showError)
        viewModel.transactionUserInput.observe(this, this::onTransactionUserInput)
        // A response without a token does not start the OTP step.
        observeFlow(viewModel.otpResponse) { response -> response.token?.let { onOtpRequested(it) } }
    }

    /**
     * Besides the toolbar, this binds the bank logo and the click handlers for the birth date
     * field and the Next button.
     */
    override fun setupToolbar() {
        with(viewBinding.includeToolbar) {
            (title as MaterialTextView).text =
                getString(R.string.label_cash_in_via, channel.name)
            (toolbar as Toolbar).setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }

        ImageLoader.loadUrl(
            channel.logo,
            viewBinding.ivBankLogo,
            R.drawable.ic_placeholder
        )

        viewBinding.etBirthDate.setOnClickListener {
            openDatePicker()
        }
        viewBinding.btnNext.setOnClickListener {
            onNextClicked()
        }
    }

    /**
     * Set by the date picker or by the prefill, and read when Next is pressed. It stays null until
     * one of them sets it.
     */
    @JvmField
    var dateOfBirth: Date? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
