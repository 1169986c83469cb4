package net.dorromex.auth.presentation.login

import android.app.Dialog
import androidx.core.view.isVisible
import app.base.BaseFragment
import com.google.android.play.core.assetpacks.z0_2
import dialog.createDialogWithImage
import app.form.PhoneNumberWatcher
import app.form.SpacingTextWatcher
import form.ValidityListener
import auth.login.LoginViewModel
import net.dorromex.app.R
import net.dorromex.auth.databinding.FragmentLoginBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import runtime.o_2
import runtime.p_2

class LoginFragment : BaseFragment<FragmentLoginBinding>(FragmentLoginBinding::inflate) {
  private var exitDialog: Dialog? = null
  val viewModel: LoginViewModel by viewModel()

  override fun observeEvents() {
    viewModel.run {
      loading.observe(this@LoginFragment) { binding.pbLoading.isVisible = it }
      errorMessage.observe(this@LoginFragment, ::showToast)
      userExists.observe(this@LoginFragment, ::handleState)
      // Each login result is handed to the auth manager as the auth token.
      loginSuccess.observe(this@LoginFragment) { getAuthManager().setAuthToken(it) }
    }
  }

  override fun setupViews() {
    binding.run {
      // Every validity change is pushed to phoneValid, so it tracks the field's current text.
      etMobileNumber.addTextChangedListener(
        PhoneNumberWatcher(etMobileNumber, object : ValidityListener {
          override fun onValidityChanged(isValid: Boolean) {
            viewModel.phoneValid.value = isValid
          }
        })
      )
      // Added after the phone watcher, so on each edit both watchers run in the order they were
      // registered.
      etMobileNumber.addTextChangedListener(SpacingTextWatcher(o_2(), p_2(), etMobileNumber))
      btnLogin.setOnClickListener { viewModel.checkUser(getPhoneNumber()) }
      llRegister.setOnClickListener { navController.showRegisterFragment() }

      // Not cancelable, so only its buttons close it: yes finishes the activity, cancel dismisses
      // it through the stored reference.
      exitDialog = requireContext().createDialogWithImage(
        message = getString(R.string.message_close_app),
        positiveButtonText = getString(R.string.label_yes),
        negativeButtonText = getString(R.string.label_cancel),
        isCancelable = false,
        positiveCb = { requireActivity().finish() },
        negativeCb = { _, _ -> exitDialog?.dismiss() },
      )
    }
  }

  /**
   * The raw field text goes through z0_2.m before checkUser receives it.
   */
  fun getPhoneNumber(): String = z0_2.m(binding.etMobileNumber.text.toString())
}
