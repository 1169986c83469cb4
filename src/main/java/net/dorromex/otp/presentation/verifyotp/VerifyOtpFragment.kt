package net.dorromex.otp.presentation.verifyotp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.os.CountDownTimer
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import databinding.FragmentVerifyOtpBinding
import dialog.createDialogWithImage
import dialog.createProgressDialogDefault
import app.dialog.createDialogWithImage as createImageDialog
import otp.verify.VerifyOtpHandler
import net.dorromex.app.R
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.util.receivers.SmsBroadcastReceiver
import net.dorromex.otp.util.OtpOperationInput
import net.dorromex.otp.util.OtpOperationOutput
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resource.Resource
import app.otp.listeners.OtpInputWatcher
import app.otp.listeners.VerifyOtpViewModel
import net.dorromex.cash_in.databinding.LayoutCashInToolbarBinding

/**
 * VerifyOtpFragment — Kotlin Fragment.
 * Inflates FragmentVerifyOtpBinding through the base fragment.
 */
class VerifyOtpFragment :
    BaseFragment<FragmentVerifyOtpBinding>(FragmentVerifyOtpBinding::inflate) {

    var resendTimer: CountDownTimer? = null
    @JvmField
    var progressDialog: Dialog? = null
    @JvmField
    var errorDialog: Dialog? = null

    override fun isAccountCreated(): Boolean {
        finishWithResult(OtpOperationOutput.Canceled)
        return true
    }

    val otpViewModel: VerifyOtpViewModel by viewModel()

    val operationHandler: VerifyOtpHandler by lazy {
        // The request comes from the hosting activity's "bundle_request" extra. If that extra is
        // missing, the first access to operationHandler throws.
        val r = requireActivity().intent.getParcelableExtra<OtpOperationInput>("bundle_request")!!
        r.createRequest()
    }

    // Receives the result of the SMS user consent prompt.
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only the first run of digits in the SMS text is used as the OTP. For example, "Code
            // 4821 valid 5 min" gives "4821".
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            message?.let { messageReceived ->
                Regex("\\d+").find(messageReceived)?.value?.let { otpViewModel.setOtpInput(it) }
            }
        }
    }

    val smsReceiver: SmsBroadcastReceiver by lazy {
        SmsBroadcastReceiver().apply { setListener(SmsRetrievedListener(this@VerifyOtpFragment)) }
    }

    override fun observeData() {
        // Reads the stored value from the repository and publishes it or its error.
        val repository = otpViewModel.repository
        val result: Resource<String> = try {
            val value = repository.localSource.readValue()
            // A null stored value becomes an empty string, so SUCCESS always carries non-null
            // data.
            Resource(Status.SUCCESS, value ?: "", null, null)
        } catch (e: Exception) {
            // The repository turns any read failure into a Resource. Only an ERROR that has a
            // message reaches storedValueError.
            repository.handleError(e)
        }
        when (result.status) {
            Status.SUCCESS -> result.data?.let { otpViewModel.storedValue.value = it }
            Status.ERROR -> result.message?.let { otpViewModel.storedValueError.value = it }
            else -> {}
        }
        // An OTP is requested unless the caller asked for none.
        if (requireActivity().intent?.getStringExtra("bundle_more_request") != "no_otp")
            // A missing extra counts as a request. Only the exact value "no_otp" skips this call.
            operationHandler.onOtpExpired(this, binding, otpViewModel)
    }

    override fun setupViews() {
        otpViewModel.isLoading.observe(this) { loading ->
            if (loading == true) progressDialog?.show() else progressDialog?.dismiss()
        }
        otpViewModel.errorMessage.observe(this) { message -> showErrorDialog(message) }
        // A code read from the SMS fills the OTP field.
        otpViewModel.otpInput.observe(this) { code -> binding.otpInput.setText(code) }
        operationHandler.onOtpCancelled(this, binding, otpViewModel)
    }

    override fun setupToolbar() {
        operationHandler.onOtpAccepted(this, binding, otpViewModel)
        binding.includeToolbar.toolbar.title = getString(R.string.title_verify_otp)
        binding.includeToolbar.toolbar.setNavigationOnClickListener { finishWithResult(OtpOperationOutput.Canceled) }
        binding.pvOtp.addTextChangedListener(OtpInputWatcher(this))
        // Resend asks the operation for a new code; submit sends the typed code with the operation.
        binding.tvResendOtp.setOnClickListener { operationHandler.onOtpFailed(this, binding, otpViewModel) }
        binding.btnSubmit.setOnClickListener { operationHandler.onOtpResent(this, binding, otpViewModel) }
        // Until this assignment, isLoading changes show no dialog because progressDialog is still
        // null.
        progressDialog = requireContext().createProgressDialogDefault(getString(R.string.progress_please_wait))
        // A null sender means a consent prompt may follow an SMS from any number.
        SmsRetriever.getClient(requireContext()).startSmsUserConsent(null)
    }

    fun finishWithResult(request: OtpOperationOutput?) {
        val activity = requireActivity()
        // RESULT_OK is sent even for cancellation, so the caller must read "bundle_result" to tell
        // outcomes apart.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("bundle_result", request))
        activity.finish()
    }

    fun showErrorDialog(error: String?) {
        // Each call replaces errorDialog, so OK dismisses only the latest dialog.
        errorDialog = requireContext().createDialogWithImage(
            title = getString(R.string.title_unable_proceed),
            message = error,
            positiveText = getString(R.string.label_ok),
            positiveCallback = { errorDialog?.dismiss() }
        )
        errorDialog?.show()
    }

    /**
     * The device is linked: the screen ends with a success.
     */
    fun navigateToDeviceConnected() {
        finishWithResult(OtpOperationOutput.Success(true))
    }

    /**
     * A message from the server about the operation (for example a code that was sent).
     */
    fun showMessage(message: String) {
        binding.messageText.text = message
    }

    override fun onPause() {
        // Paired with the registration in onResume, so the receiver is registered only while
        // resumed.
        requireContext().unregisterReceiver(smsReceiver)
        super.onPause()
    }

    override fun onResume() {
        // Only senders holding SEND_PERMISSION can deliver this broadcast.
        requireContext().registerReceiver(
            smsReceiver,
            IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
            SmsRetriever.SEND_PERMISSION,
            null
        )
        super.onResume()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

// The image dialog with the argument names this screen passes: a title, the message (empty when
// there is none) and one button that runs positiveCallback.
private fun android.content.Context.createDialogWithImage(
    title: String?,
    message: String?,
    positiveText: String,
    positiveCallback: () -> Unit
) = createImageDialog(
    title = title,
    message = message.orEmpty(),
    positiveBtnText = positiveText,
    onPositiveBtnClick = { positiveCallback() }
)

// Names observeData and setupViews read: the repository's local store (the session preferences,
// whose stored value is the mobile number), a read failure as an ERROR resource, and the OTP field.
private val app.otp.repository.OtpRepository.localSource get() = preferences
private fun session.prefs.SessionPreferences.readValue(): String? = getMobile()
private fun <T> app.otp.repository.OtpRepository.handleError(e: Exception): Resource<T> =
    Resource(Status.ERROR, null, e.message, null)
private val databinding.FragmentVerifyOtpBinding.pvOtp get() = otpInput
