package net.dorromex.cash_in.presentation.cash_in_input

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
import coroutine.support.TransactionFormUtils
import app.form.input.addCheckboxField
import app.form.input.addCalendarField
import app.form.input.addMobileField
import app.form.input.addDropdownField
import app.form.input.addScannerField
import app.form.input.addMultilineField
import app.form.input.addDefaultField
import app.form.input.buildTransactionDetails
import app.form.input.getAmountValue
import mapping.RequestParams
import net.dorromex.cash_in.databinding.LayoutCashInToolbarBinding
import app.ui.ImageLoader
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import app.util.CommonUtils.navigate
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
import app.dialog.createDialogWithImage
import app.dialog.createProgressDialogDefault
import app.dialog.enable
import app.dialog.setDialogShown
import app.dialog.setEnabledWithAlpha

class CashInInputFragment : BaseFragment<FragmentCashInInputBinding>(FragmentCashInInputBinding::inflate) {

    val viewModel by viewModel<CashInInputViewModel>()
    /**
     * Lazy so the navigation arguments are read only on first use, after the fragment has its
     * arguments.
     */
    val cashInChannel by lazy { navArgs.cashInChannel }
    private val navArgs by navArgs<CashInInputFragmentArgs>()
    private val transactionForms = arrayListOf<TransactionForm>()

    val mainHandler = Handler(Looper.getMainLooper())

    override fun setupToolbar() {
        viewBinding.incToolbar.toolbar.apply {
            title = getString(R.string.title_cash_in_via_s, cashInChannel.name)
            ImageLoader.loadUrl(cashInChannel.logo, viewBinding.ivLogo, R.drawable.ic_placeholder)
            // A channel without its own forms falls back to a single amount field.
            val forms: List<Form> = cashInChannel.cashInForm ?: listOf(FormPresets.buildAmountForm())
            val merchant: Merchant = TransactionFormUtils.toMerchant(cashInChannel)
            merchant.form = forms.toMutableList()
            val llContent = viewBinding.llContent
            // Clears earlier field views so a rebuilt view does not show every field twice.
            llContent.removeAllViews()
            // Adds an input view for each form field according to its view type
            if (!merchant.form.isNullOrEmpty()) {
                for (form in merchant.form!!) {
                    when (form.viewType()) {
                        ViewType.OPTIONS ->
                            llContent.addDropdownField(merchant, form, transactionForms)

                        ViewType.MOBILENUMBER ->
                            llContent.addMobileField(merchant, form, transactionForms, null)

                        ViewType.CALENDAR, ViewType.YEAR, ViewType.MONTH, ViewType.MONTH_YEAR ->
                            llContent.addCalendarField(merchant, form, transactionForms)

                        ViewType.TEXTAREA ->
                            llContent.addMultilineField(merchant, form, transactionForms)

                        ViewType.CHECKBOX ->
                            llContent.addCheckboxField(merchant, form, transactionForms, null)

                        else -> {
                            // QR scanning is offered only for the account number field, and only
                            // when the merchant allows it; a null flag counts as not allowed.
                            if (merchant.isQRAllowed == true && form.field == "accountNumber") {
                                llContent.addScannerField(merchant, form, transactionForms, null)
                            } else {
                                llContent.addDefaultField(merchant, form, transactionForms)
                            }
                        }
                    }
                }
            }
            // Registered after all fields exist so the watcher covers the amount field.
            TransactionFormUtils.addAmountWatcher(transactionForms, AmountFeeChangeHandler(this@CashInInputFragment))
            setNavigationOnClickListener { findNavController().navigateUp() }
        }
        // Request params are built at click time, so they hold the current field values.
        viewBinding.btNext.setOnClickListener {
            viewModel.createTransaction(navArgs.cashInType, getFormattedAmount(), buildRequestParams())
        }
    }

    override fun collectViewModel() {
        viewModel.apply {

            collectFlow(loading) { (show, id) ->
                // Fee calculation runs without the progress dialog
                if (id != "_calculating_fee") {
                    progressDialog.setDialogShown(show)
                }
                viewBinding.btNext.setEnabledWithAlpha(!show, true)
            }

            collectFlow(amount) { amount ->
                viewBinding.tvHeader.apply {

                    // A null amount means no fee is known yet, so a generic notice is shown and no
                    // formatting is tried.
                    if (amount == null) {
                        text = getString(R.string.message_transaction_may_apply_fee)
                        isVisible = true
                        return@collectFlow
                    }
                    val formatAmount = CurrencyFormatter.instance.formatAmountOrDefault(CurrencyFormatter.instance.formatAmount(amount), true)
                    // A zero fee hides the header, although its text is still set.
                    isVisible = amount > 0.0
                    text = getString(R.string.message_charge_fee, formatAmount)

                }
            }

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
                    positiveBtnText = getString(R.string.label_ok),
                    onPositiveBtnClick = {},
                    isCancelable = true,
                    showDialog = true,
                    dismissOnClick = true,
                )
                // Re-enables Next so the user can retry after the error dialog.
                viewBinding.btNext.enable()
            }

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

            collectFlow(cashInRequest) { request: CashInRequest ->
                when (navArgs.cashInChannel.type) {

                    // Kiosk and partner channels go to the instruction screen rather than an
                    // in-app payment page.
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

                        // A deep link leaves the app, so the user must confirm first; returning
                        // here keeps the in-app e-wallet screen from opening as well.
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
     * Lazy because requireContext() only works once the fragment is attached.
     */
    private val progressDialog by lazy {
        createProgressDialogDefault(requireContext(), getString(R.string.progress_processing_request))
    }

    /**
     * Returns formatted amount value out of [transactionForms].
     */
    private fun getFormattedAmount(): String {
        val amount = transactionForms.buildTransactionDetails().getAmountValue()
        // A parsed amount gets two decimals with a dot separator and no grouping whatever the
        // device locale, e.g. 1500.5 becomes "1500.50" and 20 becomes "20.00".
        CurrencyFormatter.instance.parse(amount)?.let {
            return DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(it.toDouble())
        }
        // Used when the amount can't be parsed; only leading zeros are stripped.
        return CurrencyFormatter.instance.stripLeadingZeros(amount)
    }

    /**
     * Returns params to create cash in transaction from the selected channel and the [TransactionForm] list.
     */
    private fun buildRequestParams(): RequestParams {
        val details: TransactionDetails = transactionForms.buildTransactionDetails()
        val params = RequestParams()
        // Bank channels send the code under "bank", all others under "method".
        when (navArgs.cashInType) {
            CashInType.BANK -> params.put("bank", cashInChannel.code)
            else -> params.put("method", cashInChannel.code)
        }
        // put replaces an existing key, so a field named "bank" or "method" overwrites the
        // channel code, and a repeated field keeps its last value.
        details.list.forEach { form -> params.put(form.field, form.value) }
        return params
    }

    class LeaveAppAlertDialog(
        context: Context,
        private val onResult: (Boolean) -> Unit,
    ) : BottomSheetDialog(context, R.style.BottomSheetDialogRoundedWhiteTheme) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(binding.root)
            // Not cancelable, so the sheet closes only through Allow or Deny, and onResult runs
            // exactly once.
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

    private class ConfirmPendingSessionAction(
        private val fragment: CashInInputFragment,
        private val request: CashInRequest
    ) : (Boolean) -> Unit {

        override fun invoke(confirm: Boolean) {
            // Deny leaves the user on this screen with nothing saved.
            if (!confirm) return
            // Keeps the pending session so it can be resumed after returning from the e-wallet app
            val viewModel = fragment.viewModel
            // Stores the reference number with the current time in milliseconds.
            val session = PendingTransactionSession(request.refno, System.currentTimeMillis())
            val preferences = viewModel.repository.preferences
            val json = Gson().toJson(session)
            // The session is written before the e-wallet app launches, so it is already in memory
            // when the user returns; apply() writes to disk in the background.
            val editor = preferences.sharedPreferences.edit()
            editor.putString(SessionPreferences.PrefKey.PREF_PENDING_SESSION.name, json)
            editor.apply()
            editor.apply()
            // ACTION_VIEW on the payment URL lets the system pick the app that handles the deep
            // link.
            val eWalletIntent = Intent(Intent.ACTION_VIEW)
            eWalletIntent.data = Uri.parse(request.pgiUrl)
            fragment.startActivity(eWalletIntent)
        }

    }

}
