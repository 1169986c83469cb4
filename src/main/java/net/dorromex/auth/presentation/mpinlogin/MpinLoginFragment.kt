/*
 * Runs the MPIN login screen: digit buttons append to a PinView, and once it holds six characters
 * the PIN goes to MpinLoginViewModel.authenticateMpin and the field is cleared. When the
 * navigation arguments carry a stored PIN, a biometric prompt opens shortly after the screen
 * appears. A successful scan types that PIN in and takes the same submit path. The view model's
 * flows then pick the next step: OTP device verification, new-PIN setup, the terms update screen,
 * leaving after logout, or handing success to the activity-scoped AuthViewModel.
 */
package net.dorromex.auth.presentation.mpinlogin

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import auth.presentation.AuthViewModel
import app.base.BaseFragment
import com.bumptech.glide.Glide
import app.ui.binding.MpinLoginBinding
import net.dorromex.auth.presentation.mpinlogin.MpinLoginDialogs as DialogUtils
import app.auth.mpinlogin.ActionFragmentMpinLoginToSetupMpinFragment
import app.auth.mpinlogin.MpinLoginFragmentArgs
import app.auth.mpinlogin.MpinLoginViewModel
import net.dorromex.app.R
import net.dorromex.auth.domain.AuthFlow
import net.dorromex.auth.presentation.registration.account_created.AccountCreatedFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.CommonUtils
import java.io.Serializable

class MpinLoginFragment : BaseFragment<MpinLoginBinding>(BindingInflater), View.OnClickListener {

    private val viewModelDelegate = viewModel<MpinLoginViewModel>()
    private val loginViewModelDelegate = activityViewModels<AuthViewModel>()
    /**
     * Shown and hidden by loadingFlow in initListeners. Logout progress uses a separate dialog
     * driven by loadingLiveDataView, so neither source can dismiss the other's dialog.
     */
    private val progressDialog = lazy { DialogUtils.createProgressDialogDefault(requireContext(), getString(R.string.progress_validating_pin)) }
    @JvmField
    val logoutDialog = lazy {
        DialogUtils.createDialogWithImage(
            context = requireContext(),
            title = getString(R.string.confirm_logout),
            okButtonLabel = getString(R.string.label_yes),
            cancelButtonLabel = getString(R.string.label_cancel),
            cancelable = true,
            okButtonListener = { _, _ ->
                viewModel.logout()
            },
            cancelButtonListener = { _, _ ->
            }
        )
    }

    @JvmField
    val logoutProgressDialog = lazy { DialogUtils.createProgressDialogDefault(requireContext(), getString(R.string.progress_logout)) }

    @JvmField
    val closeAppDialog = lazy {
        DialogUtils.createDialogWithImage(
            context = requireContext(),
            title = getString(R.string.message_close_app),
            okButtonLabel = getString(R.string.label_yes),
            cancelButtonLabel = getString(R.string.label_cancel),
            cancelable = false,
            okButtonListener = { _, _ ->
                activity?.finishAffinity()
            },
            cancelButtonListener = { _, _ ->
            }
        )
    }
    private val navArgsDelegate = navArgs<MpinLoginFragmentArgs>()
    /**
     * Both values are read from the navigation arguments on first access. A null pin means no
     * biometric prompt, and isAccountCreated then skips the close-app dialog.
     */
    private val mobileNumberDelegate = lazy { navArgsDelegate.value.mobileNumber }
    private val storedPinDelegate = lazy { navArgsDelegate.value.pin }
    /**
     * BIOMETRIC_WEAK alone does not allow device-credential fallback. In that case
     * androidx.biometric requires negative button text, or build() throws
     * IllegalArgumentException.
     */
    private val biometricPromptInfoDelegate = lazy {
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.title_authentication))
            .setSubtitle(getString(R.string.message_use_fingerprint))
            .setNegativeButtonText(getString(R.string.label_cancel))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
            .build()
    }
    /**
     * Only success is handled. Errors, cancellation and rejected scans leave the keypad for manual
     * entry.
     */
    private val biometricCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            // Ignores the scan while the activity view model reports loading. A null loading value
            // counts as not loading.
            if (loginViewModelDelegate.value.isLoading.value == true) {
                return
            }

            // The stored PIN goes through submitPinIfComplete like typed digits, so it is sent
            // only if it is exactly six characters long.
            binding.pvInputtedNumber.setText(storedPin)
            submitPinIfComplete()
        }
    }
    private val biometricPromptDelegate = lazy {
        // The main executor runs the callback on the main thread, which it needs because it
        // touches the binding.
        BiometricPrompt(
            requireActivity(),
            ContextCompat.getMainExecutor(requireContext()),
            biometricCallback
        )
    }

    override fun setupViews() {
        subscribe(viewModel.errorMessages) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        subscribe(viewModel.loadingLiveDataView) { isLoading ->
            if (isLoading) {
                logoutProgressDialog.value.show()
            } else {
                logoutProgressDialog.value.dismiss()
            }
        }
    }

    override fun observeData() {
        binding.tvMobileNumber.text = mobileNumber
        if (storedPin != null) {
            // A stored PIN allows signing in with biometrics once the screen is shown
            Handler(Looper.getMainLooper()).postDelayed({
                // The prompt and its info are built here on first use. When the delayed run fires,
                // the fragment must still be attached for requireActivity and getString to work.
                biometricPromptDelegate.value.authenticate(biometricPromptInfoDelegate.value)
            }, 100L)
        }
    }

    override fun setupToolbar() {
        binding.tvChangeAccount.setOnClickListener {
            logoutDialog.value.show()
        }

        binding.tvZenreTra.setOnClickListener {
            val directions = MpinLoginFragmentDirections.actionFragmentMpinLoginToResetMpinFragment(mobileNumber)
            CommonUtils.navigate(fragment = this, directions = directions)
        }
        // Clears the whole entry rather than the last digit: after typing 1, 2, 3 the field is
        // empty again.
        binding.ivDelete.setOnClickListener {
            binding.pvInputtedNumber.setText(null)
        }
        // All ten digit buttons share onClick, which reads the digit from each button's label.
        with(binding) {
            btNumber1.setOnClickListener(this@MpinLoginFragment)
            btNumber2.setOnClickListener(this@MpinLoginFragment)
            btNumber3.setOnClickListener(this@MpinLoginFragment)
            btNumber4.setOnClickListener(this@MpinLoginFragment)
            btNumber5.setOnClickListener(this@MpinLoginFragment)
            btNumber6.setOnClickListener(this@MpinLoginFragment)
            btNumber7.setOnClickListener(this@MpinLoginFragment)
            btNumber8.setOnClickListener(this@MpinLoginFragment)
            btNumber9.setOnClickListener(this@MpinLoginFragment)
            btNumber0.setOnClickListener(this@MpinLoginFragment)
        }
    }

    override fun initListeners() {
        collectFlow(viewModel.loadingFlow) {
            if (it) {
                progressDialog.value.show()
            } else {
                progressDialog.value.dismiss()
            }
        }
        collectFlow(viewModel.pinFlow) {
            // Null PINs are dropped. A non-null PIN is wrapped with the mobile number into
            // VerifyDevice for the OTP step.
            val device = AuthFlow.VerifyDevice(mobileNumber = mobileNumber, pin = it ?: return@collectFlow)
            // The OTP verification destination reads the flow from the "data" argument
            val bundle = Bundle()
            // Chooses how to store the flow by what AuthFlow implements: Parcelable first, then
            // Serializable, otherwise it throws. An enum passes the Serializable check, since Java
            // enums are Serializable.
            if (Parcelable::class.java.isAssignableFrom(AuthFlow::class.java)) {
                bundle.putParcelable("data", device as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(AuthFlow::class.java)) {
                    throw UnsupportedOperationException(
                        AuthFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("data", device as Serializable)
            }
            findNavController().navigate(R.id.action_fragment_mpin_login_to_otpVerificationFragment, bundle, null)
        }
        collectFlow(viewModel.upToDateFlow) {
            // Each emission passes the activity's launching intent to
            // AuthViewModel.processAuthenticationSucceed.
            loginViewModelDelegate.value.processAuthenticationSucceed(requireActivity().intent)
        }
        collectFlow(viewModel.policyStatusFlow) {
            val directions = ActionOnlyNavDirections(R.id.action_fragment_mpin_login_to_termsOfServiceUpdatedFragment)
            CommonUtils.navigate(fragment = this, directions = directions)
        }
        collectFlow(viewModel.newPinRequiredFlow) {
            // A null old PIN is ignored. Otherwise the setup screen gets a Reset flow carrying the
            // number and that PIN, with null as the second argument.
            CommonUtils.navigate(
                fragment = this,
                directions = ActionFragmentMpinLoginToSetupMpinFragment(
                    AuthFlow.Reset(mobileNumber = mobileNumber, oldPin = it ?: return@collectFlow),
                    null
                )
            )
        }
        collectFlow(viewModel.logoutFlow) {
            // After logout this screen pops itself off the back stack and returns to the previous
            // destination.
            findNavController().navigateUp()
        }
        collectFlow(loginViewModelDelegate.value.message) {
            // Only non-null values are loaded: the background view is made visible and Glide fills
            // it center-cropped. A null leaves the view as it was.
            it?.let {
                binding.ivBackground.isVisible = true
                Glide.with(requireContext())
                    .load(it)
                    .centerCrop()
                    .into(binding.ivBackground)
            }
        }
    }

    override fun isAccountCreated(): Boolean {
        // With a stored PIN, this shows the close-app dialog and returns true. Without one, it
        // returns the result of the type check below.
        return if (storedPin != null) {
            closeAppDialog.value.show()
            true
        } else {
            (this as Any) is AccountCreatedFragment
        }
    }

    private fun submitPinIfComplete() {
        val pin = binding.pvInputtedNumber.text.toString()
        // Exactly six characters triggers submission. After the sixth tap of 1 2 3 4 5 6, the PIN
        // 123456 is sent and the field is reset, while five digits wait for more.
        if (pin.length == 6) {
            viewModel.authenticateMpin(mobileNumber = mobileNumber, pin = pin)
            // Clearing right after sending lets the next attempt start empty, whatever the result
            // turns out to be.
            binding.pvInputtedNumber.setText("")
        }
    }

    /**
     * Resolved from the navigation arguments through a lazy delegate, so the arguments are read on
     * first access only.
     */
    val mobileNumber: String get() = mobileNumberDelegate.value
    private val storedPin get() = storedPinDelegate.value
    val viewModel: MpinLoginViewModel get() = viewModelDelegate.value

    override fun onClick(view: View) {
        // The cast holds because this listener is registered only on the ten digit Buttons. The
        // label text, such as "7", is appended as typed.
        val numberText = (view as Button).text
        binding.pvInputtedNumber.append(numberText)
        submitPinIfComplete()
    }

    /** Observes for as long as this screen's view exists. */
    private fun <T> subscribe(data: LiveData<T>, observer: Observer<T>) = data.observe(viewLifecycleOwner, observer)

    companion object {
        const val NO_FLAGS = 0
    }
}
