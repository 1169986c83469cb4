/*
 * Collects a six-digit one-time passcode, sends it to the view model call that matches the service
 * string from the navigation arguments, and moves to a receipt, instruction or web screen once
 * results come back. setupToolbar wires the passcode field and buttons. setupViews and
 * collectViewModel subscribe observers to view model state, and each observer is handed this
 * fragment so it can reach navigateToResult and the transaction details. A resend countdown is
 * rebuilt on every resume from resendStartTime. An SMS receiver is registered in onResume and
 * removed in onPause, and onStart asks for SMS user consent.
 */
package net.dorromex.transaction_form.presentation.verify

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import click.setDebouncedClickListener
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.ui.bindings.TransactionVerifyOtpBinding
import extensions.createProgressDialog
import extensions.disable
import extensions.setEnabledWithAlpha
import image.loadMerchantLogo
import keyboard.hideKeyboard
import kotlinx.coroutines.launch
import mapping.RequestParams
import navigation.navigate
import net.dorromex.app.R
import net.dorromex.auth.presentation.registration.account_created.AccountCreatedFragment
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.CashOutChannel
import net.dorromex.core.util.receivers.SmsBroadcastReceiver
import net.dorromex.transaction_form.domain.Authenticator
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.transaction.navigation.ActionOtpVerifyToInstruction
import app.transaction.navigation.ActionOtpVerifyToReceipt
import app.transaction.navigation.GetCancelCoroutine
import app.transaction.navigation.GetMobileNumberCoroutine
import app.transaction.navigation.ProcessCashInBankCoroutine
import app.transaction.navigation.ProcessCashOutRemittanceCoroutine
import app.transaction.navigation.ProcessPayBillCoroutine
import app.transaction.navigation.ProcessPayPersonalQrCoroutine
import app.transaction.navigation.ProcessRepeatCoroutine
import transaction.ResendOtpCoroutine
import app.transaction.navigation.TransactionVerifyOtpDetailsObserver
import app.transaction.navigation.TransactionVerifyOtpFragmentArgs
import app.transaction.navigation.TransactionVerifyOtpObserver
import app.transaction.navigation.TransactionVerifyToWebViewAction
import app.transaction.navigation.TransactionVerifyViewModel
import app.transaction.navigation.VerifyOtpMessageObserver
import app.transaction.navigation.VerifyOtpResultObserver
import java.util.concurrent.TimeUnit

class TransactionVerifyOTPFragment : BaseFragment<TransactionVerifyOtpBinding>(TransactionVerifyOtpBinding::inflate) {

    /**
     * The countdown that is running, if any; it is cancelled and cleared on pause and replaced by
     * startResendTimer, so at most one timer writes to the label.
     */
    var resendTimer: CountDownTimer? = null
    val viewModel by viewModel<TransactionVerifyViewModel>()
    val navArgs by navArgs<TransactionVerifyOtpFragmentArgs>()
    val transactionDetails by lazy { navArgs.data }
    /**
     * The arguments' merchant must be a Merchant, since this cast has no fallback and throws on
     * first use otherwise.
     */
    private val merchant by lazy { (navArgs.data.merchant as Merchant) }
    private val service by lazy { navArgs.service }
    /**
     * Wall-clock millis the 60-second resend window is measured from; startResendTimer only reads
     * it.
     */
    var resendStartTime = 0L

    /**
     * Lazy, so the dialog is built with a live context on first use rather than when the fragment
     * is constructed.
     */
    val progressDialog by lazy {
        requireContext().createProgressDialog(getString(R.string.progress_processing_request))
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED.
     */
    val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        TransactionVerifyOtpObserver(this, 0),
    )

    /**
     * One lazy instance is kept so that onPause unregisters the same object onResume registered.
     */
    private val smsReceiver: SmsBroadcastReceiver by lazy {
        SmsBroadcastReceiver().apply {
            setListener(OtpSmsListener(this@TransactionVerifyOTPFragment))
        }
    }

    override fun collectViewModel() {
        // Each value emitted on the cash-in flow opens the web view, carrying the service name and
        // these transaction details.
        collectFlow(this, viewModel.cashInFlowAsFlow) {
            navigate(
                TransactionVerifyToWebViewAction(
                    it,
                    service,
                    transactionDetails
                )
            )
        }
    }

    /**
     * Reports true while the processing dialog is showing; reading isShowing forces the lazy
     * dialog to be built.
     */
    override fun isAccountCreated() = progressDialog.isShowing || (this as Any) is AccountCreatedFragment

    override fun setupViews() {
        // Ten view model states are bound here, and several share an observer class, told apart by
        // the number passed with the fragment.
        collectState(this, viewModel.loading, VerifyOtpResultObserver(this, 0))
        collectState(this, viewModel.cashInRemittanceErrorState, TransactionVerifyOtpObserver(this, 1))
        collectState(this, viewModel.navigationEventState, TransactionVerifyOtpDetailsObserver(this, 0))
        collectState(this, viewModel.errorMessageState, VerifyOtpMessageObserver(this, 0))
        collectState(this, viewModel.payTransactionResultState, VerifyOtpResultObserver(this, 1))
        collectState(this, viewModel.buttonEnabledState, TransactionVerifyOtpObserver(this, 2))
        collectState(this, viewModel.sendBankEWalletDetailsState, TransactionVerifyOtpDetailsObserver(this, 1))
        collectState(this, viewModel.sendMobileQrDetailsState, VerifyOtpMessageObserver(this, 1))
        collectState(this, viewModel.cashOutDetailsState, VerifyOtpResultObserver(this, 2))
        collectState(this, viewModel.remittanceMessageState, TransactionVerifyOtpObserver(this, 3))
    }

    override fun setupToolbar() = with(binding) {
        // The button starts disabled and is enabled only by the text watcher below once six
        // characters are entered.
        btnNext.isEnabled = false
        ivLogo.loadMerchantLogo(merchant)
        // Runs in the view model's scope, so the mobile-number fetch is not cancelled when this
        // fragment's view goes away.
        viewModel.viewModelScope.launch(block = GetMobileNumberCoroutine(viewModel, null))

        pvPasscode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = s?.let {
                // Exactly six characters enables the button; anything shorter or longer disables
                // it again, and a null Editable changes nothing.
                btnNext.setEnabledWithAlpha(it.length == 6)
            } ?: Unit
        })
        btnNext.setDebouncedClickListener {
            requireContext().hideKeyboard(it)
            // The entry is trimmed before the length check, so a padded entry that trims below six
            // characters is ignored.
            binding.pvPasscode.text?.trim()?.toString()?.run {
                if (this.length == 6) {
                    // Disabled before dispatch so a second tap can't submit the same code twice
                    // while the request runs.
                    btnNext.disable()
                    transactionDetails.setFromSaveAccounts(merchant.isFromSaveAccounts())
                    when (service) {
                        // A pending cash-out's screen asks for this OTP under its own service, CASH_OUT.
                        TransactionType.CASH_OUT_CANCEL.name, TransactionType.CASH_OUT.name -> {
                            // A missing code becomes an empty string rather than null.
                            val code = navArgs.code.orEmpty()
                            val requestParams = RequestParams().apply {
                                // this@run is the trimmed passcode string from the enclosing run
                                // block.
                                this["otp"] = this@run
                            }
                            viewModel.isProcessing.setState(true)
                            viewModel.viewModelScope.launch(
                                block = GetCancelCoroutine(viewModel, code, requestParams, null)
                            )
                        }

                        // These four services hand the OTP and details straight to
                        // submitVerification.
                        TransactionType.BUY_GAMING_PIN.name,
                        TransactionType.BUY_LOAD.name,
                        TransactionType.BUY_OTHERS.name,
                        TransactionType.RFID.name,
                        -> {
                            viewModel.submitVerification(
                                otp = this@run,
                                transactionDetails = transactionDetails,
                            )
                        }

                        // Bank, remittance and e-wallet sends share one processTransaction call
                        // that is keyed by the service name.
                        TransactionType.SEND_MONEY_BANK.name,
                        TransactionType.SEND_MONEY_REMITTANCE.name,
                        TransactionType.SEND_MONEY_EWALLET.name,
                        -> {
                            viewModel.processTransaction(service, this@run, transactionDetails)
                        }

                        TransactionType.SEND_MONEY_MOBILE.name, TransactionType.SEND_MONEY_QR.name -> {
                            // The receiver phone comes from the navigation arguments and is passed
                            // alongside the merchant and service.
                            viewModel.sendMoneyViaQr(
                                this@run,
                                true,
                                transactionDetails,
                                merchant,
                                service,
                                navArgs.receiverPhone
                            )
                        }

                        TransactionType.CASH_OUT_BANK.name,
                        TransactionType.CASH_OUT_PARTNER.name,
                        -> {
                            viewModel.processCashOut(
                                this@run,
                                true,
                                transactionDetails,
                                merchant,
                                service
                            )
                        }

                        TransactionType.CASH_OUT_REMITTANCE.name -> {
                            // The OTP and the merchant's code go in first; then every field of the
                            // transaction details is added under its own field name.
                            val requestParams = RequestParams().apply {
                                this["otp"] = this@run
                                this["channelCode"] = merchant.code
                            }
                            transactionDetails.list.forEach {
                                requestParams[it.field] = it.value
                            }
                            // The processing flag is raised before the coroutine is launched, so
                            // the loading state is set ahead of the request.
                            viewModel.isProcessing.postState(true)
                            viewModel.viewModelScope.launch(
                                block = ProcessCashOutRemittanceCoroutine(
                                    viewModel, requestParams, transactionDetails, merchant, service, null
                                )
                            )
                        }

                        TransactionType.CASH_IN_REMITTANCE.name -> {
                            val requestParams = RequestParams().apply {
                                this["otp"] = this@run
                            }
                            transactionDetails.list.forEach {
                                requestParams[it.field] = it.value
                            }
                            // Unlike most other branches, this one raises no processing flag here
                            // and leaves that to processCashInRemittance.
                            viewModel.processCashInRemittance(requestParams)
                        }

                        TransactionType.CASH_IN_BANK.name -> {
                            val requestParams = RequestParams().apply {
                                this["otp"] = this@run
                                // The bank is taken from the code navigation argument, while the
                                // details list supplies the rest of the request.
                                this["bank"] = navArgs.code
                            }
                            transactionDetails.list.forEach {
                                requestParams[it.field] = it.value
                            }
                            viewModel.isProcessing.setState(true)
                            viewModel.viewModelScope.launch(
                                block = ProcessCashInBankCoroutine(viewModel, requestParams, null)
                            )
                        }

                        TransactionType.REPEAT.name -> {
                            // Repeats the transaction identified by navArgs.id, with only the new
                            // OTP.
                            viewModel.viewModelScope.launch(
                                block = ProcessRepeatCoroutine(viewModel, navArgs.id, this@run, null)
                            )
                        }

                        TransactionType.PAY_BILLS.name -> {
                            // A missing token becomes an empty string before it is sent.
                            val token = navArgs.token.orEmpty()
                            viewModel.isProcessing.postState(true)
                            val requestParams = RequestParams().apply {
                                this["otp"] = this@run
                                this["token"] = token
                            }
                            viewModel.viewModelScope.launch(
                                block = ProcessPayBillCoroutine(viewModel, requestParams, null)
                            )
                        }

                        TransactionType.PAY_PERSONAL_QR.name -> {
                            viewModel.isProcessing.postState(true)
                            // The OTP authenticator builds the request from the transaction
                            // details, and that request is then passed to the personal-QR
                            // coroutine.
                            val requestParams = Authenticator.OTP(value = this@run).initialize(transactionDetails)
                            viewModel.viewModelScope.launch(
                                block = ProcessPayPersonalQrCoroutine(viewModel, requestParams, null)
                            )
                        }

                        else -> {
                            // Every service not matched above goes through payTransaction, with
                            // the details the OTP authenticator produces.
                            val payload = Authenticator.OTP(value = this)
                            val newTransactionDetails = payload.initialize(transactionDetails)
                            viewModel.payTransaction(newTransactionDetails)
                        }

                    }

                    // Clearing the field runs the text watcher with length 0, which keeps the
                    // button disabled until a new code is typed.
                    binding.pvPasscode.setText("")
                }
            }
        }

        tvResend.setDebouncedClickListener {
            // The processing flag is raised before the resend coroutine is launched.
            viewModel.isProcessing.setState(true)
            viewModel.viewModelScope.launch(block = ResendOtpCoroutine(viewModel, null))
        }
    }

    fun navigateToResult(
        data: TransactionDetails,
        withReceipt: Boolean,
        channel: CashOutChannel?,
        originalDetailData: TransactionDetails
    ) {
        // Works out the label written onto the result's merchant: empty when there is no channel,
        // otherwise the channel name, or the channel code when the name is null.
        val accountCodeValue = if (channel == null) {
            ""
        } else {
            channel.name ?: channel.code
        }
        (data.merchant as? Merchant)?.apply {
            // This overwrites the merchant name inside data itself, and only when data.merchant is
            // a Merchant.
            this.name = accountCodeValue
        }
        if (withReceipt) {
            // The notShowFavorite argument is passed to the receipt unchanged; the debug log
            // labels it serviceFeeData.
            val serviceFeeData = navArgs.notShowFavorite
            Log.d("TransactionVerifyOTPFragment", "Dev_debug:serviceFeeData from notShowFavorite:$serviceFeeData")
            navigate(
                ActionOtpVerifyToReceipt(
                data = data,
                originalData = originalDetailData,
                notShowFavorite = serviceFeeData,
                code = navArgs.code,
                serviceName = navArgs.service,
                fromFavoriteBiller = navArgs.fromFavoriteBiller
            ))
        } else {
            // Without a receipt, the instruction screen gets the service, a fixed string, two
            // nulls, true and the updated data.
            navigate(
                ActionOtpVerifyToInstruction(
                    navArgs.service,
                    "singleton_defined_in_transaction",
                    null,
                    null,
                    true,
                    data,
                )
            )
        }
    }

    companion object {
        const val PLACEHOLDER_INDEX = 0
    }

    /** The transaction details this OTP confirms, as the result observers pass them on. */
    fun getOtpValue(): TransactionDetails = transactionDetails

    /** navigateToResult, by the name the details observer calls it. */
    fun showTransactionDetails(data: TransactionDetails, withReceipt: Boolean, channel: CashOutChannel?, originalDetailData: TransactionDetails) =
        navigateToResult(data, withReceipt, channel, originalDetailData)

    fun setResendVisible(resendVisible: Boolean) = with(binding) {
        // The timer label and the resend link are mutually exclusive: passing true shows the link
        // and hides the timer.
        tvResendTimer.visibility = if (!resendVisible) View.VISIBLE else View.GONE
        tvResend.visibility = if (!resendVisible) View.GONE else View.VISIBLE
    }

    fun startResendTimer() {
        // Time left in a 60-second window; for example, a start 20,000 ms ago leaves 40,000 ms.
        // While resendStartTime is 0, the elapsed time is the whole epoch clock, so the result is
        // negative and the link shows at once.
        val remainedTime = 60000L - (System.currentTimeMillis() - resendStartTime)
        // A second or less left goes straight to the resend link instead of starting a timer that
        // would finish almost at once.
        if (remainedTime > 1000) {
            resendTimer?.cancel()
            resendTimer = null
            setResendVisible(false)
            resendTimer = object : CountDownTimer(remainedTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                    // The last tick can truncate below one second to 0; that tick leaves the text
                    // alone, and onFinish then swaps in the link.
                    if (seconds > 0) {
                        // The plural string gets the whole seconds as both its quantity and its
                        // format argument.
                        binding.tvResendTimer.text = resources.getQuantityString(
                            R.plurals.otp_resend_count_down,
                            seconds.toInt(), seconds.toInt()
                        )
                    }
                }

                override fun onFinish() {
                    setResendVisible(true)
                }
            }
            resendTimer?.start()
        } else {
            setResendVisible(true)
        }
    }

    override fun onPause() {
        // This must stay paired with the registration in onResume, because unregistering a
        // receiver that is not registered throws.
        requireContext().unregisterReceiver(smsReceiver)
        // The timer is dropped on pause; onResume rebuilds it from resendStartTime, so the
        // countdown keeps tracking wall-clock time while paused.
        resendTimer?.cancel()
        resendTimer = null
        super.onPause()
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onResume() {
        // SEND_PERMISSION limits delivery to senders holding the SMS Retriever permission, and the
        // receiver is exported because that broadcast comes from outside the app.
        ContextCompat.registerReceiver(
            requireContext(),
            smsReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
        super.onResume()
        // Runs after registration on each resume, so returning to the screen shows either the
        // remaining countdown or the link.
        startResendTimer()
    }

    // Get SMS Retriever Client
    override fun onStart() {
        super.onStart()
        // A null sender lets a message from any number be offered for consent, and success and
        // failure both go to empty listeners.
        SmsRetriever.getClient(requireActivity())
            .startSmsUserConsent(null)
            .addOnSuccessListener { }
            .addOnFailureListener { }
    }
}
