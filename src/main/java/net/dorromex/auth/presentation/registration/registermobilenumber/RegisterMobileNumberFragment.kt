/*
 * Collects the mobile number for registration. setupViews observes errorMessage, isLoading,
 * submitEnabled and otpSent on a Koin-provided RegisterMobileViewModel, using callback objects
 * keyed by case numbers. setupToolbar wires the number field, both checkboxes, the send button,
 * the two login views and a footer whose terms text is clickable. The validity callback stores the
 * result in the view model and posts isValid && termsAccepted to submitEnabled.
 */
package net.dorromex.auth.presentation.registration.registermobilenumber

import android.app.Dialog
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.callbacks.CallbackAdapter
import app.callbacks.DispatchingCallback
import app.callbacks.MultiCallback
import app.callbacks2.CallbackDispatcher
import app.dialog.DialogUtils
import app.zenretra.BackNavigationListener
import app.form.PhoneNumberWatcher
import app.form.ValidityListener
import app.ui.GroupingTextWatcher
import com.prinovo.faceliveness.ui.ClickRouter
import com.prinovo.faceliveness.ui.MultiCaseClickListener
import com.prinovo.faceliveness.ui.ButtonClickRouter
import listeners.MultiCheckedListener
import listeners.MultiClickListener
import listeners.RegisterMobileViewModel
import listeners.TermsSpan
import listeners.ToggleCheckListener
import net.dorromex.app.R
import net.dorromex.auth.databinding.FragmentRegisterMobileNumberBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import registration.RegisterMobileNumberArgs

class RegisterMobileNumberFragment :
    BaseFragment<FragmentRegisterMobileNumberBinding>(BindingInflater) {

    companion object {
        const val DEFAULT_INT = 0
        const val classInit = 0
    }

    /**
     * Provided by Koin and scoped to this fragment rather than shared through the activity.
     */
    val viewModel: RegisterMobileViewModel by viewModel()

    /**
     * Read lazily from the fragment's arguments; reading it when the fragment has no arguments
     * throws IllegalStateException.
     */
    val args by navArgs<RegisterMobileNumberArgs>()

    private var languageDialog: Dialog? = null

    /** The same language dialog, for the Java click dispatchers that dismiss it. */
    @JvmField
    var termsDialog: Dialog? = null

    /**
     * This is a Lazy, so callers read progressDialog.value. The dialog is built on that first read
     * and needs the fragment attached, since requireContext throws otherwise.
     */
    val progressDialog = lazy {
        DialogUtils.createProgressDialog(
            requireContext(),
            getString(R.string.progress_please_wait),
            false
        )
    }

    override fun setupViews() {
        viewModel.errorMessage.observe(this, CallbackAdapter(this, 16))
        viewModel.isLoading.observe(this, MultiCallback(this, 14))
        viewModel.submitEnabled.observe(this, CallbackDispatcher(this, 14))
        viewModel.otpSent.observe(this, DispatchingCallback(this, 17))
    }

    override fun setupToolbar() {
        binding.etMobileNumber.addTextChangedListener(
            GroupingTextWatcher(binding.etMobileNumber)
        )
        // Text watchers run in the order they were added, so on each edit the grouping watcher's
        // callback runs before this validity check.
        binding.etMobileNumber.addTextChangedListener(
            PhoneNumberWatcher(
                binding.etMobileNumber,
                object : ValidityListener {
                    override fun onValidityChanged(isValid: Boolean) {
                        with(viewModel) {
                            isMobileValid = isValid
                            // With a valid number but terms not yet accepted, this posts false;
                            // submit is enabled only when both are true.
                            mutableSubmitEnabled.value = isValid && termsAccepted
                        }
                    }
                })
        )
        binding.cbTos.setOnCheckedChangeListener(
            ToggleCheckListener(this, 0)
        )
        binding.cbPolicy.setOnCheckedChangeListener(
            MultiCheckedListener(this, 0)
        )
        binding.btnSendOtp.setOnClickListener(BackNavigationListener(this, 3))


        binding.llLoginNow.setOnClickListener(
            ClickRouter(this, 6)
        )
        val tosText = getString(R.string.title_terms_of_service)
        with(
            SpannableString(
                getString(
                    R.string.label_tos_agreement,
                    tosText
                )
            )
        ) {
            // The span covers the first occurrence of tosText in the formatted agreement text. For
            // example, a start of 15 and a length of 16 give the range 15 to 31, with the end
            // excluded.
            setSpan(
                TermsSpan(
                    this@RegisterMobileNumberFragment
                ),
                indexOf(tosText),
                indexOf(tosText) + tosText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.tvFooter.apply {
                text = this@with
                // Without LinkMovementMethod, taps on the text are not passed to the clickable
                // spans in it.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
        val tvLogin = binding.tvLogin
        DialogUtils.strikeThrough(tvLogin)
        tvLogin.setOnClickListener(ButtonClickRouter(this, 6))
    }

    /**
     * Each call builds a new dialog whose two buttons get listeners carrying dialogId, with cases
     * 0 and 1. It then replaces both stored dialog references.
     */
    fun showLanguageDialog(dialogId: String) {
        languageDialog = DialogUtils.createSimpleDialog(
            requireContext(),
            getString(R.string.title_terms),
            getString(R.string.message_choose_language),
            getString(R.string.label_tagalog),
            getString(R.string.label_english),
            false,
            MultiClickListener(this, dialogId, 0),
            MultiCaseClickListener(this, dialogId, 1),
            0
        )
        termsDialog = languageDialog
        languageDialog?.show()
    }
}
