/*
 * Shows a read-only summary of a filled-in transaction form, lets the user confirm it, and then
 * reacts to what the view model reports. The service name, the form details and the merchant come
 * from the navigation arguments. setupToolbar sets the button label and which header views are
 * visible from the service, wires the confirm button to the matching view-model call, and builds
 * the rows through showSummary. setupViews and initListeners subscribe to view-model events and
 * flows: the loading state toggles a progress dialog and the button, the continue and proceed
 * events navigate onward with the same arguments, and the error and success events show dialogs.
 * onResume re-enables the button that each click disables.
 */
package net.dorromex.transaction_form.presentation.summary

import android.app.Dialog
import android.util.Log
import androidx.navigation.fragment.navArgs
import app.form.formatMobileNumber
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import app.base.BaseFragment
import splitinstall.CurrencyFormatter
import extensions.createProgressDialog
import extensions.disable
import extensions.enable
import extensions.gone
import extensions.setDialogShown
import extensions.setEnabledWithAlphaDefault
import extensions.show
import images.loadMerchantLogo
import params.PayParams
import transactionsummary.TransactionSummaryAction
import app.transactionsummary.TransactionSummaryFragmentArgs
import transactionsummary.TransactionSummaryViewModel
import ui.setDebouncedClickListener
import widgets.addSummaryRow
import net.dorromex.app.R
import net.dorromex.auth.presentation.registration.account_created.AccountCreatedFragment
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.DisplayType
import net.dorromex.core.data.model.ViewType
import net.dorromex.transaction_form.databinding.FragmentTransactionSummaryBinding
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.ServiceFeeType
import net.dorromex.transaction_form.domain.TransactionDetails
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Each lazy property below reads the navigation arguments on first use, so none of them can be
 * touched before the fragment has its arguments.
 */
class TransactionSummaryFragment :
    BaseFragment<FragmentTransactionSummaryBinding>(FragmentTransactionSummaryBinding::inflate) {

    private val viewModel: TransactionSummaryViewModel by viewModel()
    val args: TransactionSummaryFragmentArgs by navArgs()
    /**
     * Cached on first read, so the details shown in the summary, passed to enrollAccount and given
     * a meta map in initListeners are one and the same instance.
     */
    val transactionDetails: TransactionDetails by lazy { args.data }
    /**
     * This is an unchecked cast, so first access throws ClassCastException if data.merchant holds
     * anything other than a Merchant, such as the Int that initListeners also accepts.
     */
    val merchant: Merchant by lazy { args.data.merchant as Merchant }
    private val service: String by lazy { args.service }

    /**
     * Built lazily, which needs an attached context; isAccountCreated reads isShowing on it, so
     * that call creates the dialog if it does not exist yet.
     */
    private val progressDialog: Dialog by lazy {
        requireContext().createProgressDialog(
            getString(R.string.progress_processing_request)
        )
    }

    override fun setupToolbar() {
        Log.d("TransactionSummaryFragment", "Dev_debug:setUpView")
        // Branches are tested in order and the first match wins. A service that matches none of
        // them, such as PAY_QR or CASH_IN, keeps the button text and the visibility of header and
        // footer that the layout defines.
        when {
            service == TransactionType.CASH_IN_REMITTANCE.name || service == TransactionType.CASH_IN_BANK.name -> {
                binding.btnNext.text = getString(R.string.title_cash_in)
            }

            service == TransactionType.SEND_MONEY_MOBILE.name -> {
                binding.btnNext.text = getString(R.string.label_send_money)
                binding.tvHeader.show()
            }

            // Enrol and edit-account flows save an account instead of moving money, so the header,
            // footer and separator are hidden.
            service == TransactionType.SEND_MONEY_EDIT_ACCOUNT.name ||
                    service == TransactionType.SEND_MONEY_EDIT_ACCOUNT_BANK.name ||
                    service == TransactionType.SEND_MONEY_EDIT_ACCOUNT_EWALLET.name ||
                    service == TransactionType.SEND_MONEY_EDIT_ACCOUNT_REMITTANCE.name ||
                    service == TransactionType.SEND_MONEY_NEW_ACCOUNT.name ||
                    service == TransactionType.SEND_MONEY_NEW_ACCOUNT_REMITTANCE.name ||
                    service == TransactionType.SEND_MONEY_NEW_ACCOUNT_BANK.name ||
                    service == TransactionType.SEND_MONEY_NEW_ACCOUNT_EWALLET.name -> {
                binding.btnNext.text = getString(R.string.label_save_account)
                binding.tvHeader.gone()
                binding.tvFooter.gone()
                binding.viewSeparator.gone()
            }
            service == TransactionType.RFID.name ||
                    service == TransactionType.BUY_GAMING_PIN.name ||
                    service == TransactionType.BUY_LOAD.name ||
                    service == TransactionType.BUY_OTHERS.name -> {
                binding.btnNext.text = getString(R.string.label_buy_load)
            }

            service == TransactionType.SEND_MONEY_BANK.name ||
                    service == TransactionType.SEND_MONEY_REMITTANCE.name ||
                    service == TransactionType.SEND_MONEY_EWALLET.name -> {
                binding.tvHeader.show()
                binding.btnNext.text = getString(R.string.label_send_money)
            }

            // Of all the services, only QR send money asks the view model for the balance here,
            // once for each setupToolbar run.
            service == TransactionType.SEND_MONEY_QR.name -> {
                binding.tvHeader.show()
                binding.btnNext.text = getString(R.string.label_send_money)
                viewModel.getBalance()
            }

            service == TransactionType.CASH_OUT_BANK.name ||
                    service == TransactionType.CASH_OUT_PARTNER.name ||
                    service == TransactionType.CASH_OUT_REMITTANCE.name -> {
                binding.btnNext.text = getString(R.string.label_cash_out)
            }

            service == TransactionType.REPEAT.name -> {
                binding.btnNext.text = getString(R.string.confirm_submit)
            }

        }

        // Repeated taps are debounced, and the button also disables itself; it is enabled again in
        // onResume or by the isLoading collector once loading ends.
        binding.btnNext.setDebouncedClickListener {
            it.disable()

            // Only the four NEW_ACCOUNT services enrol here; EDIT_ACCOUNT services reach the final
            // submit branch.
            if (args.service == TransactionType.SEND_MONEY_NEW_ACCOUNT.name ||
                args.service == TransactionType.SEND_MONEY_NEW_ACCOUNT_BANK.name ||
                args.service == TransactionType.SEND_MONEY_NEW_ACCOUNT_REMITTANCE.name ||
                args.service == TransactionType.SEND_MONEY_NEW_ACCOUNT_EWALLET.name

            ) {
                // Loading is raised before the call here and in the submit branch, but the repeat
                // and PAY_QR branches do not set it here.
                viewModel.loadingState.value = true
                viewModel.enrollAccount(transactionDetails)
            } else if (args.service == TransactionType.REPEAT.name) {
                viewModel.repeat(args.id)
            } else if (args.service == TransactionType.PAY_QR.name) {
                // Request parameters come from the form rows: each row with a non-empty field name
                // adds one put, and rows with an empty field are left out.
                val payParams = PayParams()
                transactionDetails.list.forEach {
                    if (it.field.isNotEmpty()) {
                        payParams.put(it.field, it.value)
                    }
                }
                viewModel.payQr(payParams)
            } else {
                viewModel.loadingState.value = true
                viewModel.submit()
            }
        }

        showSummary()

        binding.ivLogo.loadMerchantLogo(merchant)
    }

    /**
     * Fills llContent with a merchant row, one row per visible form field, and then the amount,
     * fee and total rows for the service. The service tested here is merchant.service, not the
     * navigation argument, so both must name the same service for the button label and the rows to
     * match. A field is sorted by its name: amount-prefixed fields set totalAmount and add no row,
     * other amount, fee or total fields become currency rows, and the rest are formatted by view
     * type.
     */
    private fun showSummary() {
        val details = transactionDetails
        val merchant = details.merchant as Merchant
        binding.llContent.apply {
            val service = merchant.service
            // SEND_MONEY_MOBILE gets no merchant row; later on it gets its own amount row.
            val notIncludedService = merchant.service == TransactionType.SEND_MONEY_MOBILE.name

            //Merchant Name
            if (!notIncludedService) {
                when (merchant.service) {
                    TransactionType.BUY_GAMING_PIN.name,
                    TransactionType.BUY_OTHERS.name,
                    TransactionType.BUY_LOAD.name -> {
                        addSummaryRow(
                            context.getString(R.string.label_merchant),
                            merchant.name
                        )
                        addSummaryRow(
                            context.getString(R.string.label_promo_code),
                            merchant.code
                        )
                    }

                    // These services show no merchant row at all.
                    TransactionType.SEND_MONEY_NEW_ACCOUNT.name, TransactionType.SEND_MONEY_QR.name, TransactionType.REPEAT.name -> {}

                    else -> {
                        addSummaryRow(
                            context.getString(R.string.label_merchant),
                            merchant.name
                        )
                    }
                }
            }

            //Forms
            var totalAmount: String? = ""
            var feeValue = "₱ 0.00"
            details.list.forEach {

                var hasError = false

                // If value is null, toString yields the text null, which is not empty, so the row
                // is shown rather than skipped.
                val value = it.value.toString().trim()

                // A value that is blank after trimming skips the row entirely, amount fields
                // included, so totalAmount stays empty when the amount is blank.
                if (value.isEmpty()) hasError = true

                if (!hasError) {
                    // For load, gaming pin, other purchases and RFID, every non-blank field is
                    // shown, even one flagged hidden or with the HIDDEN display type.
                    val allowedOnAllTypes = service == TransactionType.BUY_LOAD.name ||
                            service == TransactionType.BUY_GAMING_PIN.name ||
                            service == TransactionType.BUY_OTHERS.name ||
                            service == TransactionType.RFID.name

                    if (allowedOnAllTypes || (it.isHidden != true && it.displayType != DisplayType.HIDDEN.name)) {

                        // Fields whose names start with amount or disbursement_amount, in any
                        // case, add no row and set totalAmount instead. REPEAT and SEND_MONEY_QR
                        // skip this branch, so their amount fields go to the currency-row branch
                        // below, since the name contains amount.
                        if (merchant.service != TransactionType.REPEAT.name && merchant.service != TransactionType.SEND_MONEY_QR.name && (
                                    (
                                            it.field.startsWith("amount", true)) || it.field.startsWith(
                                        "disbursement_amount",
                                        ignoreCase = true
                                    )
                                )
                        ) {

                            // When parseAmount succeeds, the amount is written with two decimals,
                            // US symbols and no grouping, e.g. 1500 becomes 1500.00 and 12.5
                            // becomes 12.50; otherwise the raw text goes through
                            // stripLeadingZeros. If several fields match, the last one wins.
                            totalAmount = CurrencyFormatter.instance.run {
                                parseAmount(value)
                                    ?.toDouble()
                                    ?.let { amount ->
                                        DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(amount)
                                    }
                                    ?: stripLeadingZeros(value)
                            }

                        } else if (it.field.contains(
                                "amount",
                                ignoreCase = true
                            ) || it.field.contains(
                                "fee",
                                ignoreCase = true
                            ) || it.field.contains("total", ignoreCase = true)
                        ) {
                            // Each fee-like field becomes its own row as soon as it is read;
                            // feeValue holds only the latest of them.
                            feeValue = CurrencyFormatter.instance.run {
                                formatCurrency(value, true) ?: "₱ ${cleanAmount("0.00")}"
                            }
                            addSummaryRow(
                                it.label, feeValue
                            )
                        } else {

                            when (it.viewType()) {
                                ViewType.MOBILENUMBER -> {
                                    // A mobile number that cannot be formatted is shown as an
                                    // empty value, not as the raw text.
                                    val name = formatMobileNumber(value) ?: ""
                                    addSummaryRow(
                                        name = it.label,
                                        value = name
                                    )
                                }

                                else -> {
                                    // When isShowInSummary is null, the third argument defaults to
                                    // true.
                                    addSummaryRow(
                                        it.label,
                                        value,
                                        it.isShowInSummary ?: true
                                    )
                                }
                            }
                        }

                    }
                }

            }

            // Enrol, edit and QR send flows add no amount rows here, and REPEAT adds none either.
            if (service == TransactionType.SEND_MONEY_NEW_ACCOUNT.name ||
                service == TransactionType.SEND_MONEY_NEW_ACCOUNT_REMITTANCE.name ||
                service == TransactionType.SEND_MONEY_EDIT_ACCOUNT.name ||
                service == TransactionType.SEND_MONEY_EDIT_ACCOUNT_BANK.name ||
                service == TransactionType.SEND_MONEY_EDIT_ACCOUNT_EWALLET.name ||
                service == TransactionType.SEND_MONEY_EDIT_ACCOUNT_REMITTANCE.name ||
                service == TransactionType.SEND_MONEY_NEW_ACCOUNT_BANK.name ||
                service == TransactionType.SEND_MONEY_NEW_ACCOUNT_EWALLET.name ||
                service == TransactionType.SEND_MONEY_QR.name

            ) {

            } else if (service == TransactionType.REPEAT.name) {

            } else if (service == TransactionType.SEND_MONEY_MOBILE.name) {
                // Falls back to the text ₱ 0.00 (the regex leaves 0.00 as it is) when totalAmount
                // is null or formatCurrency returns null; an empty totalAmount is still passed to
                // formatCurrency.
                val amount = totalAmount?.let { CurrencyFormatter.instance.formatCurrency(it, true) }
                    ?: ("₱ " + "0.00".replace(
                        "[^0-9-.,]".toRegex(),
                        ""
                    ).trim()
                        .trim())
                addSummaryRow(
                    context.getString(R.string.label_amount),
                    amount
                )
            } else if (service == TransactionType.CASH_IN.name
                || service == TransactionType.CASH_IN_BANK.name
                || service == TransactionType.CASH_IN_REMITTANCE.name
            ) {

                //Amount
                addSummaryRow(
                    context.getString(R.string.label_cash_in_amount),
                    CurrencyFormatter.instance.formatAmountOrDefault(totalAmount, true)
                )

                //Fee
                var fee = merchant.feeFormat()
                // Only peso-type fees are formatted as currency; any other fee type keeps the text
                // from feeFormat.
                if (merchant.feeType == ServiceFeeType.PESO.name) {
                    fee = CurrencyFormatter.instance.formatAmountOrDefault(fee, true)
                }
                addSummaryRow("Transaction Fee", fee)

            } else {

                //Amount
                val amountTitle = when (merchant.service) {
                    // The cash-out services use their own label for the amount row; every other
                    // service uses the generic amount label.
                    TransactionType.CASH_OUT_BANK.name,
                    TransactionType.CASH_OUT_PARTNER.name,
                    TransactionType.CASH_OUT_REMITTANCE.name -> {
                        context.getString(R.string.label_cash_out_amount)
                    }

                    else -> {
                        context.getString(R.string.label_amount)
                    }
                }

                merchant.totalOtherCharges(totalAmount)

                addSummaryRow(
                    amountTitle,
                    CurrencyFormatter.instance.formatAmountOrDefault(
                        totalAmount,
                        true
                    )
                )

                //Fee
                var fee = merchant.feeFormat()
                if (merchant.feeType == ServiceFeeType.PESO.name) {
                    fee = CurrencyFormatter.instance.formatAmountOrDefault(fee, true)
                }
                addSummaryRow("Fee", fee)

                //Total Computation
                if (totalAmount?.isNotEmpty() == true) {
                    val total = CurrencyFormatter.instance.run {
                        formatAmountOrDefault(
                            formatAmount(totalAmount!!.toDouble() + cleanAmount(fee).toDouble()),
                            true
                        )
                    }
                    addSummaryRow(context.getString(R.string.label_total_amount), total)
                }

            }
        }

    }

    /**
     * Subscribes to the view model's one-shot events; the continue event forwards every incoming
     * navigation argument, together with the shared transactionDetails, to the next screen.
     */
    override fun setupViews() {
        viewModel.apply {
            observeEvent(continueEvent) {
                navigate(
                    TransactionSummaryAction(
                        service = args.service,
                        id = args.id,
                        data = transactionDetails,
                        notShowFavorite = args.notShowFavorite,
                        receiverPhone = args.receiverPhone,
                        code = args.code,
                        token = args.token,
                        serviceDetail = args.serviceDetail,
                        fromFavoriteBiller = args.fromFavoriteBiller
                    )
                )
            }
            // Only the message, title and action are used; the other two values the event carries
            // are ignored.
            observeEvent(errorEvent) { message, title, action, _, _ ->
                showErrorDialog(title, message, action)
            }
            observeEvent(refreshEvent) { navigate(id, service) }
            // The action text has each literal backslash-n turned into a real newline; if action
            // is null, the !! throws NullPointerException.
            observeEvent(successEvent) { (message, action) ->
                showSuccessDialog(
                    message,
                    getString(R.string.title_transaction_success),
                    action!!.replace("\\n", "\n"),
                    ::finish
                )
            }
        }
    }

    /**
     * The click handler disables the button, so coming back to this screen enables it again to
     * allow another confirm.
     */
    override fun onResume() {
        super.onResume()
        binding.btnNext.enable()
    }

    override fun initListeners() {
        viewModel.apply {
            // While loading, the progress dialog shows and the button is disabled; both go back
            // once loading ends.
            collectFlow(isLoading) { isLoading ->
                progressDialog.setDialogShown(isLoading)
                binding.btnNext.setEnabledWithAlphaDefault(!isLoading)
            }
            collectFlow(proceed) {
                // Meta is rebuilt from the form rows as field to value, with a null value stored
                // as empty text; when two rows share a field, the later one wins. E.g. rows
                // amount=100 and account=123 with merchant id 7 give amount=100, account=123 and
                // receivingPartnerId=7.
                transactionDetails.meta = transactionDetails.list.associate {
                    it.field to (it.value ?: "")
                }.let { meta ->

                    // The merchant may only be carried as its partner id
                    val receivingPartnerId = try {
                        (transactionDetails.merchant as Merchant).id
                    } catch (e: Exception) {
                        // If merchant is neither a Merchant nor an Int, this cast throws as well,
                        // and the proceed handler fails.
                        transactionDetails.merchant as Int
                    }

                    meta.plus("receivingPartnerId" to receivingPartnerId.toString())
                }

                // notShowFavorite is passed on unchanged; this variable only gives it a name in
                // the debug log.
                val serviceFeeData = args.notShowFavorite
                Log.d(
                    "TransactionSummaryFragment",
                    "Dev_debug:serviceFeeData from notShowFavorite:$serviceFeeData"
                )
                navigate(
                    TransactionSummaryAction(
                        service = args.service,
                        id = args.id,
                        data = transactionDetails,
                        notShowFavorite = serviceFeeData,
                        receiverPhone = args.receiverPhone,
                        code = args.code,
                        token = args.token,
                        serviceDetail = args.serviceDetail,
                        fromFavoriteBiller = args.fromFavoriteBiller
                    )
                )
            }
        }
    }

    /**
     * Returns true while the progress dialog is showing, which also creates the dialog on first
     * call. For SEND_MONEY_QR it finishes the activity and returns true. Otherwise it checks
     * whether this fragment is an AccountCreatedFragment, which is always false because this class
     * is final.
     */
    override fun isAccountCreated(): Boolean {
        return if (progressDialog.isShowing) {
            true
        } else if (service == TransactionType.SEND_MONEY_QR.name) {
            requireActivity().finish()
            true
        } else {
            (this as Any) is AccountCreatedFragment
        }
    }

    companion object {
        /** The class-initialisation marker the compiled dispatchers read before a call. */
        const val DUMMY = 0
    }
}
