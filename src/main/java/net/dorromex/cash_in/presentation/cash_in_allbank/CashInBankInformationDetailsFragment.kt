package net.dorromex.cash_in.presentation.cash_in_allbank

import androidx.activity.result.contract.ActivityResultContracts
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

    private val viewModel: CashInViewModel by viewModel()

    private val bankChannelLazy by navArgs<CashInBankInformationDetailsFragmentArgs>()
    /**
     * Nav args are read on first access of channel, not at construction.
     */
    private val channelLazy = lazy {
        bankChannelLazy.cashInChannel
    }

    val channel: CashInChannel
        get() = channelLazy.value

    /**
     * Built on first use, so the fragment must be attached; even a first onLoading(false) creates
     * it.
     */
    private val progressDialogLazy = lazy {
        DialogUtils.createProgressDialogDefault(
            requireContext(),
            getString(R.string.progress_loading)
        )
    }

    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    private fun onLoading(loading: Boolean) {
        if (loading) progressDialogLazy.value.show()
        else progressDialogLazy.value.dismiss()
    }

    private fun showError(error: Throwable?) {
        // Null errors show nothing.
        error?.let { DialogUtils.showError(requireActivity(), it) }
    }

    // Prefills the form with the input kept by the view model
    private fun onTransactionUserInput(userInput: BankTransactionUserInput?) {
        // A null input leaves the form untouched.
        userInput ?: return
        with(viewBinding) {
            etFirstName.setText(userInput.senderFirstName)
            etMiddleName.setText(userInput.senderMiddleName)
            etLastName.setText(userInput.senderLastName)
        }
        // Only the stored date is restored here; the birth date field text is left as it is.
        dateOfBirth = userInput.senderBirthDate
    }

    private fun onNextClicked() {
        val userInput = BankTransactionUserInput(
            accountNumber = viewBinding.etAccountNumber.text?.toString(),
            senderFirstName = viewBinding.etFirstName.text?.toString(),
            senderMiddleName = viewBinding.etMiddleName.text?.toString(),
            senderLastName = viewBinding.etLastName.text?.toString(),
            senderBirthDate = dateOfBirth
        )
        viewModel.updateTransactionUserInput(userInput)
    }

    private fun openDatePicker() {
        // Only today and earlier days can be picked, since the value is a birth date.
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
            // The shown text uses the device's default locale and time zone; only dateOfBirth is
            // sent on.
            viewBinding.etBirthDate.setText(DateFormat.getDateInstance().format(date))
        }
        picker.show(childFragmentManager, "datePicker")
    }

    override fun setupViews() {
        collectFlow(viewModel.loading, this::onLoading)
        collectFlow(viewModel.error, this::showError)
        viewModel.transactionUserInput.observe(this, this::onTransactionUserInput)
    }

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
     * Stays null until a date is picked or prefilled, and is then sent as senderBirthDate
     * unchanged, null included.
     */
    internal var dateOfBirth: Date? = null
}
