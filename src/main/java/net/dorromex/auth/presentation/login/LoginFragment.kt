/*
 * Drives the login screen: a text watcher feeds the number's validity into the view model, and the
 * view model's loading, error, validity and login-result streams are observed back into the views.
 * The login button sends the de-spaced number to checkUser, and the register link opens
 * registration flagged as coming from login. setupViews also builds a non-cancelable exit dialog,
 * stored in both dialog fields, but does not show it.
 */
package net.dorromex.auth.presentation.login

import android.app.Dialog
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.callbacks.DispatchingCallback
import app.callbacks2.CallbackDispatcher
import dialog.createDialogWithImage
import app.form.PhoneNumberWatcher
import app.form.SpacingTextWatcher
import form.ValidityListener
import kotlin.jvm.internal.Ref
import app.form.formatMobileNumber
import auth.login.LoginViewModel
import net.dorromex.app.R
import net.dorromex.auth.databinding.FragmentLoginBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import registration.RegisterMobileNumberArgs

class LoginFragment : BaseFragment<FragmentLoginBinding>(FragmentLoginBinding::inflate) {
  private var exitDialog: Dialog? = null
  /** The same exit dialog, for the Java click dispatchers that dismiss it. */
  @JvmField
  var closeAppDialog: Dialog? = null
  val viewModel: LoginViewModel by viewModel()

  override fun observeEvents() {
    viewModel.run {
      // Only an explicit true shows the spinner; false or null hides it.
      loading.observe(this@LoginFragment) { binding.pbLoading.isVisible = it == true }
      // Null messages are skipped, so clearing the error shows nothing.
      errorMessage.observe(this@LoginFragment) { it?.let { message -> Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show() } }
      // The button is enabled only while the number is valid.
      phoneValid.observe(this@LoginFragment, DispatchingCallback(this@LoginFragment, 16))
      // A registered number goes on to MPIN login.
      loginSuccess.observe(this@LoginFragment, CallbackDispatcher(this@LoginFragment, 13))
    }
  }

  override fun setupViews() {
    binding.run {
      // Two watchers sit on the same field. This one only reports validity into phoneValid, and
      // the phoneValid observer in observeEvents reacts to it.
      etMobileNumber.addTextChangedListener(
        PhoneNumberWatcher(etMobileNumber, object : ValidityListener {
          override fun onValidityChanged(isValid: Boolean) {
            viewModel.phoneValid.value = isValid
          }
        })
      )
      // New Ref boxes are passed in, so this watcher shares their state with nothing else.
      etMobileNumber.addTextChangedListener(SpacingTextWatcher(Ref.BooleanRef(), Ref.IntRef(), etMobileNumber))
      btnLogin.setOnClickListener { viewModel.checkUser(getPhoneNumber()) }
      llRegister.setOnClickListener {
        findNavController().navigate(R.id.action_fragment_login_to_registerMobileNumberFragment, RegisterMobileNumberArgs(fromLogin = true).toBundle())
      }

      // The negative callback reads exitDialog when it is clicked, not when it is built, so it
      // sees the instance assigned here. The positive callback finishes the whole activity.
      exitDialog = requireContext().createDialogWithImage(
        message = getString(R.string.message_close_app),
        positiveButtonText = getString(R.string.label_yes),
        negativeButtonText = getString(R.string.label_cancel),
        isCancelable = false,
        positiveCb = { requireActivity().finish() },
        negativeCb = { _, _ -> exitDialog?.dismiss() },
      )
      closeAppDialog = exitDialog
    }
  }

  /**
   * The raw field text, without its spacing, in the local 11-digit form checkUser receives.
   */
  fun getPhoneNumber(): String = formatMobileNumber(binding.etMobileNumber.text.toString()).orEmpty()

  /** The same number, under the name the click dispatchers read it by. */
  fun getMobileNumber(): String = getPhoneNumber()

  companion object {
    const val DEFAULT_FLAG = 0
  }
}
