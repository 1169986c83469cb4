/*
 * Shows a bank cash-in for confirmation and drives its OTP step. setupToolbar fills the screen
 * from the navigation arguments, and setupViews subscribes to the view model's loading, error and
 * OTP flows. The confirm button calls requestOtp, which raises the loading flag and asks the view
 * model for a UnionBank or AllBank OTP. When a response arrives on one of the two OTP flows, its
 * handler builds the completing request as RequestParams and toOtp hands it, as Gson JSON, to the
 * OTP verification screen. An error shows a dialog whose OK goes back.
 */
package net.dorromex.cash_in.presentation.cash_in_bank_transaction_summary

import android.app.Dialog
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.dialog.DialogUtils
import app.dialog.createDialogWithImage
import app.ui.ImageLoader
import app.ui.setDebouncedClickListener
import app.util.CommonUtils.navigate
import cashinform.CashInFormViewModel
import com.google.gson.Gson
import mapping.RequestParams
import net.dorromex.app.R
import net.dorromex.cash_in.databinding.FragmentCashInBankTransactionSummaryBinding
import net.dorromex.cash_in.domain.CashInBankTransactionSummaryData
import net.dorromex.core.constant.CashInType
import net.dorromex.core.data.model.cash_in.AllBankOtpResponse
import net.dorromex.cash_in.data.model.UnionBankOtpResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import splitinstall.CurrencyFormatter
import transaction_summary.ActionSummaryToVerifyOtp
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Summary of a cash-in from a linked bank account (bank, account, amount and fee). Confirming asks
 * the bank for an OTP; the OTP screen then completes the cash-in with the request built here.
 */
class CashInBankTransactionSummaryFragment :
    BaseFragment<FragmentCashInBankTransactionSummaryBinding>(FragmentCashInBankTransactionSummaryBinding::inflate) {

    /**
     * navArgs parses the bundle on first access through
     * CashInBankTransactionSummaryFragmentArgs.fromBundle, which throws IllegalArgumentException
     * when the channel or the summary is missing.
     */
    val args: CashInBankTransactionSummaryFragmentArgs by navArgs()

    val viewModel: CashInFormViewModel by viewModel()

    /**
     * Read through args on every access, so it is the same summary object that navArgs parsed.
     */
    val data: CashInBankTransactionSummaryData get() = args.cashInBankTransactionSummaryData

    /**
     * Lazy, so the dialog is built only when the loading flow first emits, and the same instance
     * is shown and dismissed each time after that.
     */
    val loadingDialog: Lazy<Dialog> = lazy {
        DialogUtils.createProgressDialog(requireContext(), getString(R.string.progress_processing_request), false)
    }

    /**
     * Holds the most recent dialog built by showError.
     */
    @JvmField
    var progressDialog: Dialog? = null

    override fun setupToolbar() {
        viewBinding.includeToolbar.title.text = getString(R.string.title_transaction_summary)
        viewBinding.includeToolbar.toolbar.setNavigationOnClickListener { navigateBack() }
        ImageLoader.loadUrl(data.imageUrl, viewBinding.ivLogo, R.drawable.ic_placeholder)
        viewBinding.tvBankName.text = data.bankName
        viewBinding.tvAccountNumber.text = data.accountNumber
        val formatter = CurrencyFormatter.instance
        viewBinding.tvAmount.text = formatter.formatAmountOrDefault(data.amount, true)
        viewBinding.tvFee.text = formatter.formatAmount(data.fee)
        // If the amount does not parse, 0.0 is used, so the total falls back to the fee alone. For
        // example, an amount that parses to 1000 with a fee of 15.0 gives a total of 1015.0, which
        // is then formatted.
        val total = (formatter.parse(data.amount)?.toDouble() ?: 0.0) + data.fee
        viewBinding.tvTotal.text = formatter.formatAmount(total)
        viewBinding.btnConfirm.setDebouncedClickListener { requestOtp() }
    }

    override fun setupViews() {
        // The loading flag drives the progress dialog: true shows it and false dismisses it.
        // requestOtp sets it to true before each request.
        observeFlow(viewModel.loading) { if (it) loadingDialog.value.show() else loadingDialog.value.dismiss() }
        observeFlow(viewModel.errorMessage) { showError(it) }
        observeFlow(viewModel.unionBankOtp) { onUnionBankOtp(it) }
        observeFlow(viewModel.allBankOtp) { onAllBankOtp(it) }
    }

    /**
     * Only UnionBank ("UB", by account id) and AllBank ("AB", by account number) send an OTP; a
     * missing id or number sends nothing.
     */
    private fun requestOtp() {
        // The channel code, not the bank code, picks the branch. Any other code leaves the screen
        // as it is and sends no request.
        when (args.cashInChannel.code) {
            "UB" -> data.accountId?.let { id ->
                viewModel.loading.value = true
                // The UnionBank OTP request uses the summary's bank code and the numeric account
                // id under the "linked" action.
                val params = RequestParams()
                params.putString("bank", data.bankCode)
                params.putString("action", "linked")
                params.putNumber("id", id)
                viewModel.requestUnionBankOtp(params)
            }
            "AB" -> data.accountNumber?.let { accountNumber ->
                viewModel.loading.value = true
                viewModel.requestAllBankOtp("linked", data.bankCode, accountNumber)
            }
            else -> {}
        }
    }

    /**
     * Builds the request the OTP screen completes. It carries the account id, the channel code
     * under "bank", the plain amount and the request id returned with the OTP.
     */
    private fun onUnionBankOtp(response: UnionBankOtpResponse) {
        val params = RequestParams()
        params.putNumber("id", data.accountId)
        params.putString("bank", args.cashInChannel.code)
        params.putString("amount", plainAmount())
        params.putString("action", "linked")
        params.putString("request_id", response.requestId)
        toOtp(params)
    }

    /**
     * AllBank's completing request carries the account number, the channel code and the token from
     * the OTP response, instead of a request id.
     */
    private fun onAllBankOtp(response: AllBankOtpResponse) {
        val params = RequestParams()
        params.putString("accountNo", data.accountNumber)
        params.putString("bank", args.cashInChannel.code)
        params.putString("token", response.token)
        params.putString("amount", plainAmount())
        params.putString("action", "linked")
        toOtp(params)
    }

    private fun toOtp(params: RequestParams) {
        // The display amount goes through as it is, while the params travel as a JSON string for
        // the OTP screen to send.
        navigate(ActionSummaryToVerifyOtp(args.cashInChannel, CashInType.BANK, data.amount, Gson().toJson(params)))
    }

    /**
     * The amount as the bank expects it: two decimals with a dot, no grouping.
     */
    private fun plainAmount(): String {
        // For example, a parse result of 1234.5 becomes "1234.50". Locale.US symbols keep the dot
        // as separator whatever the device locale is, and "###0.00" adds no grouping.
        val number = CurrencyFormatter.instance.parse(data.amount)
        return if (number != null) DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(number.toDouble())
        else CurrencyFormatter.instance.stripLeadingZeros(data.amount)
    }

    /**
     * OK both closes the dialog and navigates back, so any failure leaves the summary screen.
     */
    private fun showError(message: String) {
        progressDialog = requireContext().createDialogWithImage(
            title = getString(R.string.title_unable_to_proceed),
            message = message,
            positiveBtnText = getString(R.string.label_ok),
            onPositiveBtnClick = { navigateBack() },
            dismissOnClick = true
        )
        progressDialog?.show()
    }

    companion object {
        const val DEFAULT_ARG_INDEX = 0
    }
}
