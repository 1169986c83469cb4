/*
 * Shows the cash-in input screen for a channel passed in navigation arguments, builds one input
 * view per form field and turns the entered values into a request for the view model. Field views
 * register themselves in the shared transactionForms list, which is read later to get the amount
 * and the request parameters. View model flows then drive the rest: a progress dialog, the fee
 * header, error dialogs and navigation to the web view, OTP, instruction or e-wallet screens. For
 * e-wallet deep links the user must first confirm leaving the app; then the pending session is
 * stored in shared preferences and the external app is opened.
 */
package net.dorromex.cash_in.presentation.cash_in_input

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import cashin.input.coroutines.AmountFeeChangeHandler
import cashin.input.coroutines.CashInInputFragmentArgs
import cashin.CashInInputFragmentDirections
import cashin.input.coroutines.CashInInputViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.JsonObject
import splitinstall.CurrencyFormatter
import extensions.addAmountWatcher
import extensions.toMerchant
import formbuilder.addCheckboxField
import formbuilder.addDateField
import formbuilder.addMobileNumberField
import formbuilder.addOptionsField
import formbuilder.addQrScanField
import formbuilder.addTextAreaField
import formbuilder.addTextField
import formbuilder.buildTransactionDetails
import formbuilder.getAmountValue
import app.ui.ImageLoader
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import navigation.navigate
import net.dorromex.app.R
import net.dorromex.auth.presentation.registration.account_created.AccountCreatedFragment
import net.dorromex.cash_in.databinding.DialogLeaveAppAlertBinding
import w8.FragmentCashInInputBinding
import net.dorromex.core.constant.CashInType
import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.ViewType
import net.dorromex.core.domain.PendingTransactionSession
import net.dorromex.transaction_form.domain.CashInRequest
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import net.dorromex.transaction_form.domain.TransactionForm
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.prefs.SessionPreferences
import app.ui.helpers.FormPresets
import viewutils.createDialogWithImage
import viewutils.createProgressDialogDefault
import viewutils.enable
import viewutils.setDialogShown
import viewutils.setEnabledWithAlphaDefault

/**
 * Screen fragment whose binding is inflated by the base class; setupToolbar must run before the
 * user can tap next, since it fills transactionForms and sets the click listener.
 */
class CashInInputFragment : BaseFragment<FragmentCashInInputBinding>(FragmentCashInInputBinding::inflate) {

    val viewModel by viewModel<CashInInputViewModel>()
    /**
     * Lazy, so navArgs is only read on first access, once the fragment has its arguments, even
     * though navArgs is declared below.
     */
    val cashInChannel by lazy { navArgs.cashInChannel }
    val navArgs by navArgs<CashInInputFragmentArgs>()
    /**
     * Filled by the add*Field helpers as fields are built; getFormattedAmount and
     * buildRequestParams both read the current values from it.
     */
    @JvmField
    val transactionForms = arrayListOf<TransactionForm>()

    val mainHandler = Handler(Looper.getMainLooper())

    override fun setupToolbar() {
        viewBinding.incToolbar.toolbar.apply {
            title = getString(R.string.title_cash_in_via_s, cashInChannel.name)
            ImageLoader.loadImage(cashInChannel.logo, viewBinding.ivLogo, R.drawable.ic_placeholder)
            // A channel with no form of its own still gets a single amount field, so an amount can
            // always be read.
            val forms: List<Form> = cashInChannel.cashInForm ?: listOf(FormPresets.buildAmountForm())
            val merchant: Merchant = cashInChannel.toMerchant()
            merchant.form = forms.toMutableList()
            val llContent = viewBinding.llContent
            // Removes field views left from an earlier call, so the content holds only the fields
            // built now.
            llContent.removeAllViews()
            // Adds an input view for each form field according to its view type
            if (!merchant.form.isNullOrEmpty()) {
                for (form in merchant.form!!) {
                    when (form.viewType()) {
                        ViewType.OPTIONS ->
                            addOptionsField(llContent, merchant, form, transactionForms)

                        ViewType.MOBILENUMBER ->
                            addMobileNumberField(llContent, merchant, form, transactionForms, null)

                        ViewType.CALENDAR, ViewType.YEAR, ViewType.MONTH, ViewType.MONTH_YEAR ->
                            addDateField(llContent, merchant, form, transactionForms)

                        ViewType.TEXTAREA ->
                            addTextAreaField(llContent, merchant, form, transactionForms)

                        ViewType.CHECKBOX ->
                            addCheckboxField(llContent, merchant, form, transactionForms, null)

                        else -> {
                            // The QR scan field is used only when the merchant allows QR and the
                            // field is accountNumber; every other unmatched view type gets a plain
                            // text field.
                            if (merchant.isQRAllowed == true && form.field == "accountNumber") {
                                addQrScanField(llContent, merchant, form, transactionForms, null)
                            } else {
                                addTextField(llContent, merchant, form, transactionForms)
                            }
                        }
                    }
                }
            }
            // Added after the loop so the amount watcher sees all fields, including the amount
            // field.
            transactionForms.addAmountWatcher(AmountFeeChangeHandler(this@CashInInputFragment))
            setNavigationOnClickListener { findNavController().navigateUp() }
        }
        // Parameters are built at click time, so they carry the values the fields hold at that
        // moment.
        viewBinding.btNext.setOnClickListener { viewModel.createTransaction(buildRequestParams()) }
    }

    override fun collectViewModel() {
        viewModel.apply {

            // Each loading event is a pair of a shown flag and an id that names the running task.
            collectFlow(loading) { (show, id) ->
                // Fee calculation runs without the progress dialog
                if (id != "_calculating_fee") {
                    progressDialog.setDialogShown(show)
                }
                // The next button is disabled during any loading, including fee calculation, which
                // keeps a second request from starting.
                viewBinding.btNext.setEnabledWithAlphaDefault(!show)
            }

            collectFlow(amount) { amount ->
                viewBinding.tvHeader.apply {

                    // A null amount means no fee is known yet, so a general message that a fee may
                    // apply is shown instead.
                    if (amount == null) {
                        text = getString(R.string.message_transaction_may_apply_fee)
                        isVisible = true
                        return@collectFlow
                    }
                    // For example, a fee of 15.0 shows the charge message with the formatted
                    // value, while 0.0 hides the header.
                    val formatAmount = CurrencyFormatter.instance.formatAmountOrDefault(CurrencyFormatter.instance.formatAmount(amount), true)
                    isVisible = amount > 0.0
                    text = getString(R.string.message_charge_fee, formatAmount)

                }
            }

            // A bank URL opens the web view with the channel and the amount as a plain two-decimal
            // string.
            collectFlow(bankUrl) {
                navigate(
                    CashInInputFragmentDirections.actionCashInInputFragmentToWebViewFragment(
                        it,
                        navArgs.cashInChannel,
                        amount = getFormattedAmount()
                    )
                )
            }

            collectFlow(errorMessage) {
                requireContext().createDialogWithImage(
                    title = getString(R.string.title_unable_to_proceed),
                    message = it ?: getString(R.string.error_generic),
                    positiveBtnLabel = getString(R.string.label_ok),
                    positiveBtnAction = {},
                    isCancelable = true,
                    isCanceledOnTouchOutside = true,
                )
                // Turns the button back on so the user can correct the input and try again.
                viewBinding.btNext.enable()
            }

            // On success, moves to OTP verification with the channel, its type and the entered
            // amount.
            collectFlow(successEvent) {
                val amount = getFormattedAmount()
                navigate(
                    CashInInputFragmentDirections.actionCashInInputFragmentToCashInVerifyOTPFragment(
                        cashInChannel,
                        navArgs.cashInChannel.type,
                        amount
                    )
                )
            }

            // Routes by channel type: kiosk and partner go to instructions, e-wallet to a deep
            // link or the e-wallet screen; other types do nothing here.
            collectFlow(cashInRequest) { request: CashInRequest ->
                when (navArgs.cashInChannel.type) {

                    CashInType.KIOSK, CashInType.CASH_IN_PARTNER -> {
                        navigate(
                            CashInInputFragmentDirections.actionCashInInputFragmentToGraphTransactionInstruction(
                                getString(
                                    R.string.title_cash_in_via_s,
                                    cashInChannel.name
                                ),
                                "singleton_defined_in_cash_in",
                                request,
                                cashInChannel,
                                true
                            )
                        )
                    }

                    CashInType.E_WALLET -> {

                        // A deep link leaves the app, so the user must confirm first; the action
                        // then runs only on allow.
                        if (request.urlType == CashInRequest.UrlType.DEEP_LINK) {
                            LeaveAppAlertDialog(
                                requireContext(),
                                ConfirmPendingSessionAction(this@CashInInputFragment, request)
                            ).show()
                            return@collectFlow
                        }

                        navigate(
                            CashInInputFragmentDirections.actionCashInInputFragmentToCashInEWalletFragment(
                                CashInType.E_WALLET,
                                request,
                                cashInChannel
                            )
                        )
                    }

                    else -> {}

                }

            }

        }
    }

    override fun isAccountCreated(): Boolean =
        progressDialog.isShowing || (this as Any) is AccountCreatedFragment

    /**
     * Created on first use, which is the first loading event after the view exists, since it needs
     * the fragment's context.
     */
    private val progressDialog by lazy {
        createProgressDialogDefault(requireContext(), getString(R.string.progress_processing_request))
    }

    /**
     * Returns formatted amount value out of [transactionForms].
     */
    fun getFormattedAmount(): String {
        // Reads the amount field's raw text from the shared form list.
        val amount = transactionForms.buildTransactionDetails().getAmountValue()
        CurrencyFormatter.instance.parse(amount)?.let {
            // Locale.US with no grouping gives a dot decimal and no separators, e.g. a parsed
            // 1234.5 becomes "1234.50".
            return DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(it.toDouble())
        }
        // When the text cannot be parsed, the raw value is returned with only its leading zeros
        // removed.
        return CurrencyFormatter.instance.stripLeadingZeros(amount)
    }

    /**
     * Returns params to create cash in transaction from the selected channel and the [TransactionForm] list.
     */
    fun buildRequestParams(): JsonObject {
        val details: TransactionDetails = transactionForms.buildTransactionDetails()
        val params = JsonObject()
        // Bank channels send their code under "bank"; every other type sends it under "method".
        when (navArgs.cashInType) {
            CashInType.BANK -> params.addProperty("bank", cashInChannel.code)
            else -> params.addProperty("method", cashInChannel.code)
        }
        // Each field is added under its field name; addProperty replaces an existing key, so a
        // repeated field name keeps the last value.
        details.list.forEach { form -> params.addProperty(form.field, form.value) }
        return params
    }

    /**
     * Bottom sheet that asks before leaving the app and reports the choice once through onResult.
     */
    class LeaveAppAlertDialog(
        context: Context,
        private val onResult: (Boolean) -> Unit,
    ) : BottomSheetDialog(context, R.style.BottomSheetDialogRoundedWhiteTheme) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(binding.root)
            // Not cancelable, so the sheet closes only through one of the two buttons and onResult
            // is always called with a choice.
            setCancelable(false)
            binding.btnAllow.setOnClickListener { onResult(true); dismiss() }
            binding.btnDeny.setOnClickListener { onResult(false); dismiss() }
        }

        /**
         * Inflated on first access in onCreate, using the dialog's own layout inflater.
         */
        private val binding: DialogLeaveAppAlertBinding by lazy {
            DialogLeaveAppAlertBinding.inflate(layoutInflater)
        }

    }

    /**
     * Callback for LeaveAppAlertDialog that saves the pending session and then opens the e-wallet
     * link.
     */
    private class ConfirmPendingSessionAction(
        private val fragment: CashInInputFragment,
        private val request: CashInRequest
    ) : (Boolean) -> Unit {

        override fun invoke(confirm: Boolean) {
            // A deny choice leaves everything unchanged and stays on this screen.
            if (!confirm) return
            // Keeps the pending session so it can be resumed after returning from the e-wallet app
            val viewModel = fragment.viewModel
            // Stores the request's reference number with the current time in milliseconds, taken
            // just before the app is left.
            val session = PendingTransactionSession(request.refno, System.currentTimeMillis())
            val preferences = viewModel.repository.preferences
            // Saved as JSON under the name of the pending-session key, so it can be read back with
            // the same key and Gson.
            val json = Gson().toJson(session)
            val editor = preferences.sharedPreferences.edit()
            editor.putString(SessionPreferences.PrefKey.PREF_PENDING_SESSION.name, json)
            editor.apply()
            editor.apply()
            // A view intent for the payment URL, handled by whatever installed app claims that
            // link.
            val eWalletIntent = Intent(Intent.ACTION_VIEW)
            eWalletIntent.data = Uri.parse(request.pgiUrl)
            try {
                fragment.startActivity(eWalletIntent)
            } catch (e: ActivityNotFoundException) {
                fragment.requireContext().createDialogWithImage(
                    title = fragment.getString(R.string.title_unable_to_proceed),
                    message = fragment.getString(R.string.error_generic),
                    positiveBtnLabel = fragment.getString(R.string.label_ok),
                    positiveBtnAction = {},
                    isCancelable = true,
                    isCanceledOnTouchOutside = true,
                )
            }
        }

    }

    // Starts the cash in of this screen's type for the entered amount, with the form's values.
    private fun CashInInputViewModel.createTransaction(request: JsonObject) =
        createTransaction(navArgs.cashInType, getFormattedAmount(), request)

    companion object {
        const val PLACEHOLDER_INDEX = 0
    }
}

// A logo URL into an image view, under the name this screen calls.
private fun app.ui.ImageLoader.loadImage(url: String?, target: android.widget.ImageView, placeholder: Int = -1) =
    loadUrl(url, target, placeholder)
