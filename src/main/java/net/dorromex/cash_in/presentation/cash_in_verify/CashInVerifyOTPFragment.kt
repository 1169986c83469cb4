/*
 * Runs the OTP step of a cash-in, shaping the toolbar, the required code length and the request by
 * the channel code and cash-in type. A typed code reaches the view model along one of three paths:
 * a bank request rebuilt from the stored JSON, a fresh e-wallet body, or the generic cash-in
 * request. Resend sends a type-specific request and restarts a 30-second countdown that also
 * restarts on every resume. SMS retrieval pairs a receiver registered in onResume and unregistered
 * in onPause with a consent prompt started in onStart. Results come back through view-model
 * LiveData observed in setupViews.
 */
package net.dorromex.cash_in.presentation.cash_in_verify

import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.os.CountDownTimer
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import net.dorromex.app.R
import net.dorromex.auth.presentation.registration.account_created.AccountCreatedFragment
import net.dorromex.cash_in.databinding.FragmentCashInVerifyOtpBinding
import net.dorromex.cash_in.domain.Validate
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.core.util.receivers.SmsBroadcastReceiver
import app.base.BaseFragment
import app.callbacks.MultiCallback
import consent.SmsConsentSuccessListener
import app.dialog.DialogUtils
import app.callbacks2.CallbackDispatcher
import app.zenretra.BackNavigationListener
import app.ui.helpers.FormPresets
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.cashin.otp.CashInVerifyOtpFragmentArgs
import otp.CashInVerifyViewModel
import app.cashin.otp.FragmentObserver
import app.cashin.otp.CashInReceiptAction
import app.util.CommonUtils.navigate
import coroutine.support.TransactionFormUtils
import net.dorromex.core.constant.TransactionType
import net.dorromex.transaction_form.data.model.PayTransactionResponse
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import app.cashin.otp.OtpEditorActionListener
import app.cashin.otp.SmsRetrieverObserver
import tasks.SmsConsentFailureListener
import app.ui.ImageLoader
import ui.setDebouncedClickListener

class CashInVerifyOTPFragment :
    BaseFragment<FragmentCashInVerifyOtpBinding>(FragmentCashInVerifyOtpBinding::inflate) {

    val viewModel: CashInVerifyViewModel by viewModel()

    val args: CashInVerifyOtpFragmentArgs by navArgs()

    /**
     * Read on first use, after the navigation arguments are attached. The same channel drives the
     * title, OTP length, request method and receipt.
     */
    val channel: CashInChannel by lazy { args.cashInChannel }

    /**
     * Starts at 6 and becomes 7 for channel code "AB" in setupToolbar. The text listener and the
     * click handler both read it at the moment they run.
     */
    var otpLength: Int = 6

    /**
     * Holds the one running countdown, so a new start or onPause can cancel it. It is null before
     * the first start.
     */
    var resendTimer: CountDownTimer? = null

    val progressDialog: Dialog by lazy {
        DialogUtils.createProgressDialogDefault(requireContext(),
            getString(R.string.progress_processing_request)
        )
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started.
     */
    val smsConsentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), SmsRetrieverObserver(this)
    )

    /**
     * Created on the first onResume and reused, so onPause unregisters the same instance that was
     * registered.
     */
    val smsReceiver: SmsBroadcastReceiver by lazy {
        SmsBroadcastReceiver().apply {
            setListener(SmsListener(this@CashInVerifyOTPFragment))
        }
    }

    override fun isAccountCreated(): Boolean {
        // Reports true whenever the processing dialog is visible, before the type check below is
        // reached.
        if (progressDialog.isShowing) {
            return true
        }
        return (this as Any) is AccountCreatedFragment
    }

    override fun setupViews() {
        with(viewModel) {
            // collectFlow ties each observer to viewLifecycleOwner, so observers stop with the
            // view and are added again when it is recreated.
            collectFlow(loading, FragmentObserver(this@CashInVerifyOTPFragment, 0))
            collectFlow(mobileNumber, SmsRetrieverObserver(this@CashInVerifyOTPFragment))
            collectFlow(errorMessage, CallbackDispatcher(this@CashInVerifyOTPFragment, 23))
            collectFlow(cashInRequest, MultiCallback(this@CashInVerifyOTPFragment, 22))
            collectFlow(payTransactionResponse, FragmentObserver(this@CashInVerifyOTPFragment, 1))
        }
    }

    override fun setupToolbar() {
        // Three codes get fixed titles. Any other code uses the kiosk title only for KIOSK type
        // and otherwise the channel's own name. For example, "PWKM" gives title_prime_water
        // whatever the type.
        val channelName = when (channel.code) {
            "BCPM" -> getString(R.string.title_bayad_center)
            "PPPM" -> getString(R.string.title_all_easy_kiosk)
            "PWKM" -> getString(R.string.title_prime_water)
            else -> {
                if (args.cashInType == CashInType.KIOSK) {
                    getString(R.string.title_kiosk)
                } else {
                    channel.name
                }
            }
        }
        binding.incToolbar.toolbar.apply {
            // Code "AB" ignores channelName and shows the plain verify title.
            title = when (channel.code) {
                "AB" -> {
                    getString(R.string.title_verify_otp)
                }
                else -> {
                    getString(R.string.title_cash_in_via_s, channelName)
                }
            }
            setNavigationOnClickListener(BackNavigationListener(this@CashInVerifyOTPFragment, 9))
        }
        ImageLoader.loadImage(channel.logo, binding.ivLogo)

        // Next starts disabled, and the text listener below is the only code here that enables it.
        DialogUtils.disable(binding.btnNext)
        // The number arrives later through the mobileNumber stream observed in setupViews.
        viewModel.viewModelScope.launch {
            viewModel.getMobileNumber()
        }
        // Reads otpLength on each edit, so the value assigned further down still applies. For
        // example, with code "AB", six digits keep Next disabled and the seventh enables it.
        binding.pvPasscode.addTextChangedListener { editable ->
            editable?.let {
                DialogUtils.setEnabledWithAlpha(binding.btnNext, it.length == otpLength, true)
            }
        }
        binding.pvPasscode.setOnEditorActionListener(OtpEditorActionListener(this@CashInVerifyOTPFragment))
        otpLength = when (channel.code) {
            "AB" -> {
                7
            }
            else -> {
                6
            }
        }
        // The passcode view shows as many cells as the required length.
        binding.pvPasscode.setItemCount(otpLength)
        binding.btnNext.setDebouncedClickListener {
            FormPresets.hideKeyboard(requireContext(), it)
            // The text is trimmed before the length check, so surrounding spaces do not count
            // toward the required digits.
            binding.pvPasscode.text?.let { text ->
                val otp = text.trim().toString()

                if (otp.length == otpLength) {
                    // Disabled before dispatch so further taps cannot resend the same code while
                    // the request runs.
                    DialogUtils.disable(binding.btnNext)
                    when (args.cashInType) {
                        CashInType.BANK -> {
                            // The stored bank request is parsed and the OTP is added. When
                            // bankRequestJson is null, params is null and nothing is sent.
                            val params = args.bankRequestJson?.let { json ->
                                Gson().fromJson(json, JsonObject::class.java).apply { addProperty("otp", otp) }
                            }
                            // If an earlier all-bank OTP response exists, its token replaces the
                            // one from the navigation arguments. Otherwise the original token
                            // stays.
                            params?.let { requestParams ->
                                viewModel.allBankOtpResponse.value?.let { response ->
                                    requestParams.remove("token")
                                    requestParams.addProperty("token", response.token)
                                }
                                // Loading is set synchronously on the main thread, so the loading
                                // state is published before the request coroutine runs.
                                viewModel.mutableLoading.value = true
                                viewModel.viewModelScope.launch {
                                    viewModel.processBankCashIn(requestParams)
                                }
                            }
                        }
                        CashInType.E_WALLET -> {
                            // E-wallet bodies are built fresh from the amount, the channel code as
                            // method, and the OTP.
                            val params = JsonObject().apply {
                                addProperty("amount", args.amount)
                                addProperty("method", channel.code)
                                addProperty("otp", otp)
                            }
                            viewModel.mutableLoading.value = true
                            viewModel.viewModelScope.launch {
                                viewModel.processEWalletCashIn(params)
                            }
                        }
                        else -> {
                            // All other types use the generic request with OTP validation. This
                            // branch sets no loading flag itself.
                            viewModel.getCashInRequest(
                                amount = args.amount,
                                channel = channel,
                                otp = otp,
                                validate = Validate.OTP
                            )
                        }
                    }
                    // Clearing the input fires the text listener. The empty length keeps Next
                    // disabled until a full code is typed again.
                    binding.pvPasscode.setText("")
                }
            }
        }
        binding.tvResend.setDebouncedClickListener {
            // The countdown restarts before any request. For BANK codes other than "UB" and "AB",
            // the countdown is the only thing that happens.
            startResendTimer()
            when (args.cashInType) {
                CashInType.BANK -> {
                    when (args.cashInChannel.code) {
                        "UB" -> {
                            // Only id, bank and action are copied from the stored request into the
                            // resend body.
                            args.bankRequestJson?.let { json ->
                                Gson().fromJson(json, JsonObject::class.java)
                            }?.let { request ->
                                val id = request.get("id").asInt
                                val bank = request.get("bank").asString
                                val action = request.get("action").asString
                                // postValue queues the loading update for the main thread instead
                                // of setting it immediately.
                                viewModel.mutableLoading.postValue(true)
                                val params = JsonObject().apply {
                                    addProperty("id", id)
                                    addProperty("bank", bank)
                                    addProperty("action", action)
                                }
                                viewModel.viewModelScope.launch {
                                    viewModel.resendUnionBankOtp(params)
                                }
                            }
                        }
                        "AB" -> {
                            // Same flow as "UB", but keyed by accountNo and sent through
                            // resendAllBankOtp.
                            args.bankRequestJson?.let { json ->
                                Gson().fromJson(json, JsonObject::class.java)
                            }?.let { request ->
                                val accountNo = request.get("accountNo").asString
                                val bank = request.get("bank").asString
                                val action = request.get("action").asString
                                viewModel.mutableLoading.postValue(true)
                                val params = JsonObject().apply {
                                    addProperty("accountNo", accountNo)
                                    addProperty("bank", bank)
                                    addProperty("action", action)
                                }
                                viewModel.viewModelScope.launch {
                                    viewModel.resendAllBankOtp(params)
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Non-bank types resend with no body built here.
                    viewModel.mutableLoading.postValue(true)
                    viewModel.viewModelScope.launch {
                        viewModel.resendOtp()
                    }
                }
            }
        }
    }

    fun startResendTimer() {
        DialogUtils.gone(binding.tvResend)
        DialogUtils.show(binding.tvResendTimer)
        // Cancelling first keeps a single timer alive. Otherwise an older timer's onFinish could
        // bring Resend back mid-countdown.
        resendTimer?.cancel()
        // Runs 30 seconds with one tick per second.
        resendTimer = object : CountDownTimer(30000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // The label update waits until the fragment is resumed, so ticks arriving while
                // paused do not touch the view at once.
                lifecycleScope.launchWhenResumed {
                    // Seconds are truncated: 4,600 ms left gives 4, and 900 ms gives 0. Zero is
                    // skipped, so the label keeps showing 1 until onFinish hides it.
                    val startCount = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                    if (startCount != 0L) {
                        binding.tvResendTimer.text = resources.getQuantityString(R.plurals.countdown_seconds, startCount.toInt(), startCount.toInt())
                    }
                }
            }

            // Restores the Resend link once the full 30 seconds have run.
            override fun onFinish() {
                DialogUtils.gone(binding.tvResendTimer)
                DialogUtils.show(binding.tvResend)
            }

        }.start()
    }

    override fun onPause() {
        // Matches the registration in onResume. The timer is also cancelled here, so a paused
        // screen never finishes its countdown and onResume starts a full one.
        requireContext().unregisterReceiver(smsReceiver)
        resendTimer?.cancel()
        super.onPause()
    }

    override fun onResume() {
        // Only broadcasts from senders holding SmsRetriever.SEND_PERMISSION reach the receiver.
        requireContext().registerReceiver(smsReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null)
        super.onResume()
        // Each resume hides Resend and starts a fresh 30-second countdown.
        startResendTimer()
    }

    override fun onStart() {
        super.onStart()
        val client = SmsRetriever.getClient(requireActivity())
        // A null sender does not restrict the consent prompt to one number. The prompt is
        // requested again on every onStart.
        val startSmsUserConsent = client.startSmsUserConsent(null)
        startSmsUserConsent.addOnSuccessListener(SmsConsentSuccessListener)
        startSmsUserConsent.addOnFailureListener(SmsConsentFailureListener)
    }

    /**
     * The receipt of a bank cash-in: the response on a CASH_IN merchant named after the channel.
     */
    fun showReceipt(response: PayTransactionResponse) {
        // Builds the details from an empty list and a merchant carrying the channel name and code
        // with service CASH_IN, then navigates with the transaction type name and channel code.
        navigate(
            CashInReceiptAction(
                TransactionType.CASH_IN.name,
                channel.code,
                TransactionFormUtils.buildTransactionDetails(
                    requireContext(),
                    TransactionDetails(arrayListOf(), merchant = Merchant(1, channel.name, channel.code, service = TransactionType.CASH_IN.name)),
                    response,
                    false
                )
            )
        )
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}

// A logo URL into an image view, under the name this screen calls.
private fun app.ui.ImageLoader.loadImage(url: String?, target: android.widget.ImageView, placeholder: Int = -1) =
    loadUrl(url, target, placeholder)

// Observes a LiveData of the view model with an observer while this screen's view exists.
private fun <T> androidx.fragment.app.Fragment.collectFlow(
    flow: androidx.lifecycle.LiveData<T>,
    observer: androidx.lifecycle.Observer<in T>
) = flow.observe(viewLifecycleOwner, observer)

// The cash-in request with the argument names this screen passes: the typed OTP is the pin.
private fun app.cashin.otp.CashInVerifyViewModel.getCashInRequest(
    amount: String,
    channel: net.dorromex.core.domain.CashInChannel,
    otp: String,
    validate: net.dorromex.cash_in.domain.Validate
) = getCashInRequest(amount = amount, cashInChannel = channel, pin = otp, validate = validate)
