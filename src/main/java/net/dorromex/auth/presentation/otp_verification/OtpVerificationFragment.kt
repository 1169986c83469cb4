/*
 * Drives the one-time code screen for registration, forgotten MPIN and device verification,
 * choosing its behaviour from the navigation argument's AuthFlow. Typing or auto-filling six
 * characters calls the matching AuthViewModel confirm method. setupViews collects the view model's
 * result flows, which toggle a shared progress dialog and then navigate, start KycActivity or
 * report the login to SharedAuthViewModel. SMS auto-fill runs through three steps: a consent
 * request started in setupToolbar, a receiver registered in onResume and unregistered in onPause,
 * and smsConsentLauncher, which writes the extracted code into the input. A one-minute resend
 * countdown is measured from lastResendTime and restarts on every resume and every successful
 * resend.
 */
package net.dorromex.auth.presentation.otp_verification

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.appbar.MaterialToolbar
import app.form.formatMobileNumber
import app.dialog.DialogUtils
import java.util.concurrent.TimeUnit
import net.dorromex.app.R
import net.dorromex.auth.databinding.FragmentOtpVerificationBinding
import net.dorromex.auth.domain.AuthFlow
import net.dorromex.core.util.receivers.SmsBroadcastReceiver
import org.koin.androidx.viewmodel.ext.android.viewModel
import otp.AuthViewModel
import app.auth.viewmodel.ActionOtpVerificationFragmentToSetupMpinFragment
import app.auth.viewmodel.OtpVerificationFragmentArgs
import net.dorromex.kyc.constant.KycFlow
import net.dorromex.kyc.presentation.KycActivity
import shared.SharedAuthViewModel

class OtpVerificationFragment :
    BaseFragment<FragmentOtpVerificationBinding>(FragmentOtpVerificationBinding::inflate) {
    val viewModel: AuthViewModel by viewModel()

    val sharedViewModel by activityViewModels<SharedAuthViewModel>()
    val args: OtpVerificationFragmentArgs by navArgs()
    /**
     * Holds the one running countdown; startResendTimer cancels it before replacing it, and
     * onPause cancels and clears it.
     */
    var resendTimer: CountDownTimer? = null
    /**
     * Lazy because requireContext needs an attached fragment; one dialog is shared by the flow
     * collectors and by the code watcher, which shows it before each confirm request.
     */
    val progressDialog by lazy {
        DialogUtils.createProgressDialogDefault(
            requireContext(),
            getString(R.string.progress_please_wait)
        )
    }

    override fun setupViews() {
        // A null state means a request is in flight, so the dialog is shown; any non-null value
        // hides it. Several flows are collected once for this toggle and again for their own
        // handling.
        fun dismissDialog(state: Any?): Unit = if (state != null) {
            progressDialog.dismiss()
        } else {
            progressDialog.show()
        }

        collectFlow(viewModel.loginMessageState, ::dismissDialog)
        collectFlow(viewModel.loginMessageState) { token ->
            // A confirmed code gives a token: a new account goes on to set its MPIN, a forgotten
            // MPIN goes to the identity check that ends with a new MPIN.
            when (val flow = args.data) {
                is AuthFlow.Register -> findNavController().navigate(
                    ActionOtpVerificationFragmentToSetupMpinFragment(AuthFlow.Register(flow.mobileNumber, token), null)
                )
                is AuthFlow.Forgot -> {
                    val intent = Intent(requireContext(), KycActivity::class.java)
                    intent.putExtra("bundle_kyc_flow", KycFlow.ZenreTra(token, flow.securityQuestionsSubmitted))
                    startActivity(intent)
                }
                else -> {}
            }
        }
        collectFlow(viewModel.registerSuccessState, ::dismissDialog)
        collectFlow(viewModel.loginSuccessState, ::dismissDialog)
        collectFlow(viewModel.loginSuccessState) { success ->
            // The device is paired and the user logged in.
            if (success) sharedViewModel.processAuthenticationSucceed(requireActivity().intent)
        }
        collectFlow(viewModel.resetEventState, ::dismissDialog)
        collectFlow(viewModel.resetEventState) { reset ->
            // Too many wrong or expired codes: back to the MPIN screen to start over.
            if (reset != null) {
                findNavController().popBackStack()
            }
        }
        collectFlow(viewModel.pinMessageState) { pin ->
            // Logged in, but the account must choose a new MPIN first.
            if (pin != null) {
                // Called directly here because this flow has no separate collector for the dialog.
                dismissDialog(pin)
                findNavController().navigate(
                    ActionOtpVerificationFragmentToSetupMpinFragment(AuthFlow.Reset(args.data.mobileNumber, pin), null)
                )
            }
        }
        collectFlow(viewModel.loginErrorState) { message ->
            dismissDialog(message)
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        collectFlow(viewModel.otpResentState) { sent ->
            if (sent != null) {
                // Stamping the time before starting the timer gives a full 60-second countdown,
                // and onResume uses the same stamp to continue with whatever time remains.
                lastResendTime = System.currentTimeMillis()
                startResendTimer()
            }
        }
    }

    override fun setupToolbar() {
        val args = args.authFlow
        viewBinding.tvTitle.text = when (args) {
            is AuthFlow.Register -> getString(R.string.label_otp_verification)
            is AuthFlow.Forgot -> getString(R.string.label_otp_verification)
            else -> getString(R.string.label_otp_temporary_passcode)
        }
        if (args is AuthFlow.Forgot) {
            viewBinding.tvSubtitle.text = getString(R.string.label_have_sent_temp_passcode)
        }
        // Register shows the full formatted number, while the other flows show only the characters
        // from index 7 on. A number shorter than seven characters makes substring throw.
        viewBinding.tvSubtitlePhone.text = if (args is AuthFlow.Register)
            getString(R.string.label_mobilephone_sent_to, formatMobileNumber(args.mobileNumber))
        else getString(
            R.string.label_mobilephone_tem_passcode_sent_to,
                args.mobileNumber.substring(7)
        )
        viewBinding.pvOtp.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Confirmation fires only when the text is exactly six characters long,
                    // whether the user typed it or smsConsentLauncher set it. Edits that leave any
                    // other length do nothing, and each return to six sends a new request.
                    if (s?.length == 6) {
                        progressDialog.show()
                        when (args) {
                            is AuthFlow.Register -> {
                                viewModel.confirmRegisterOtp(
                                    args.mobileNumber,
                                    s.toString()
                                )
                            }

                            is AuthFlow.Forgot -> {
                                viewModel.confirmForgotPinOtp(args.mobileNumber, s.toString())
                            }

                            is AuthFlow.VerifyDevice -> {
                                viewModel.confirmLoginWithOtp(
                                    args.mobileNumber,
                                    s.toString(),
                                    args.pin
                                )
                            }

                            // A new MPIN is chosen after login, never through a code.
                            is AuthFlow.Reset -> {}
                        }
                    }
                }
            })
        }
        (viewBinding.includeToolbar.toolbar as MaterialToolbar).apply {
            // Only the Forgot flow gets a title; every other flow shows an empty one.
            title = when (args) {
                is AuthFlow.Forgot -> getString(R.string.title_forgot_mpin)
                else -> ""
            }
            setNavigationOnClickListener { findNavController().navigateUp() }
        }
        viewBinding.tvResendOtp.setOnClickListener {
            // Register and Forgot have their own resend calls, and both VerifyDevice and Reset
            // fall through to the device-pairing resend. A successful resend comes back through
            // otpResentState, which restarts the countdown.
            when (args) {
                is AuthFlow.Register -> {
                    viewModel.resendOtp(args.mobileNumber)
                }

                is AuthFlow.Forgot -> {
                    viewModel.resendForgotOtp(args.mobileNumber)
                }

                else ->{
                    viewModel.resendPairDeviceOtp(args.mobileNumber)

                }

            }
        }
        val client = SmsRetriever.getClient(requireContext())
        // Asks Play services to watch for one incoming code SMS from any sender, since null sets
        // no sender filter. The match arrives as a broadcast to smsReceiver, whose listener
        // launches the consent intent.
        client.startSmsUserConsent(null)
    }

    fun setResendVisible(visible: Boolean) {
        // The countdown text and the resend link are never visible at the same time.
        viewBinding.tvResendTimer.isVisible = !visible
        viewBinding.tvResendOtp.isVisible = visible
    }

    fun startResendTimer() {
        // Calculate remaining time (1 minute = 60000ms)
        val remainingTime = 60000L - (System.currentTimeMillis() - lastResendTime)

        // With a second or less left, no countdown starts and the link shows directly.
        if (remainingTime > 1000) {  // If more than 1 second remaining
            // Cancel any existing timer
            resendTimer?.cancel()
            resendTimer = null
            setResendVisible(false)

            resendTimer = object : CountDownTimer(remainingTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // toSeconds truncates, so 39600 ms shows as 39.
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                    // A final tick under one second keeps the previous text instead of showing
                    // zero.
                    if (seconds <= 0) return

                    viewBinding.tvResendTimer.text = resources.getQuantityString(
                        R.plurals.otp_resend_count_down,
                        seconds.toInt(),
                        seconds.toInt()
                    )
                }

                override fun onFinish() {
                    setResendVisible(true)
                }
            }.start()
        } else {
            setResendVisible(true)
        }
    }

    /**
     * Epoch milliseconds of the last successful resend. It stays zero until a resend happens,
     * which makes startResendTimer show the link immediately.
     */
    var lastResendTime: Long = 0
    override fun onPause() {
        // Must match the registration in onResume; because smsReceiver is lazy, the same instance
        // is registered and unregistered.
        requireContext().unregisterReceiver(smsReceiver)
        // Cancelled here because onResume works out the remaining time again and starts a fresh
        // timer.
        resendTimer?.cancel()
        resendTimer = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Register SMS receiver for auto-read
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Only senders holding the Play services permission can deliver this broadcast; it comes
        // from another app (Play services), so the receiver is exported (required from API 34).
        ContextCompat.registerReceiver(
            requireContext(),
            smsReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )

        startResendTimer()
    }

    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the fragment is created. OtpSmsListener launches it with the consent intent.
     */
    val smsConsentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            // Extract OTP from message
            val otp = message?.let { Regex("\\d{6}").find(it)?.value }
            otp?.let { viewBinding.pvOtp.setText(it) }
        }
    }

    // SMS Broadcast Receiver for reading OTP automatically
    val smsReceiver by lazy {
        // Created on first use in onResume, with a listener that forwards consent intents to
        // smsConsentLauncher.
        SmsBroadcastReceiver().apply {
            setListener(OtpSmsListener(this@OtpVerificationFragment))
        }
    }
}
