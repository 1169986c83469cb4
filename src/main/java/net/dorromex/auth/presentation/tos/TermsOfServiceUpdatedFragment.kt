package net.dorromex.auth.presentation.tos

import android.app.Dialog
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import app.kyc.listeners.ActionTermsOfServiceUpdatedFragmentToTermsOfServiceFragment
import app.util.CommonUtils
import auth.presentation.AuthViewModel
import app.base.BaseFragment
import databinding.FragmentTermsOfServiceUpdatedBinding
import app.dialog.DialogUtils
import net.dorromex.app.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.kyc.listeners.TermsOfServiceViewModel
import ui.setDebouncedClickListener

class TermsOfServiceUpdatedFragment :
    BaseFragment<FragmentTermsOfServiceUpdatedBinding>(FragmentTermsOfServiceUpdatedBinding::inflate) {

    /** A TermsOfServiceViewModel variable to access the ViewModel for terms of service. */
    private val termsViewModel: TermsOfServiceViewModel by viewModel()

    /** A Dialog variable to display language options for user to translate this page, either in Tagalog or English. */
    private var languageDialog: Dialog? = null

    /** The same language dialog, for the Java click dispatchers that dismiss it. */
    @JvmField
    var termsDialog: Dialog? = null

    /** A lazy-initialized variable to display loading progress. */
    val loadingDialog: Dialog by lazy {
        DialogUtils.createProgressDialogDefault(
            requireContext(),
            getString(R.string.progress_loading)
        )
    }

    /** An AuthViewModel shared with the hosting activity. */
    val consentViewModel: AuthViewModel by sharedViewModel()

    /**
     *  This function is used to add listeners to the views that the UI would use,
     *  such as the checkboxes, the agree button and the terms of service and privacy policy links.
     *  Furthermore, this function will also update the agree button from the checkboxes' statuses.
     */
    override fun setupToolbar() {
        this.viewBinding.cbTos.setOnCheckedChangeListener { _, _ -> updateAgreeButton() }
        this.viewBinding.cbPolicy.setOnCheckedChangeListener { _, _ -> updateAgreeButton() }
        this.viewBinding.btnAgree.setDebouncedClickListener {
            termsViewModel.acceptTermsOfService()
        }

        val termsOfService = getString(R.string.title_terms_of_service)
        val termsOfServiceSpannable =
            SpannableString(getString(R.string.label_tos_agreement, termsOfService))
        val termsOfServiceSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showLanguageChooser("tos")
            }
        }
        // The span bounds come from finding the title inside the formatted label, so the label
        // must contain the title exactly. If it does not, indexOf returns -1 and setSpan throws.
        // For example, a title of 16 characters found at index 15 gives a span from 15 to 31.
        termsOfServiceSpannable.setSpan(
            termsOfServiceSpan,
            termsOfServiceSpannable.indexOf(termsOfService),
            termsOfServiceSpannable.indexOf(termsOfService) + termsOfService.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        this.viewBinding.tvAgreeToTos.text = termsOfServiceSpannable
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        this.viewBinding.tvAgreeToTos.movementMethod = LinkMovementMethod.getInstance()

        DialogUtils.strikeThrough(this.viewBinding.tvAgreeToPolicy)
        this.viewBinding.tvAgreeToPolicy.setOnClickListener { showLanguageChooser("privacy") }

        // The checkbox listeners fire only on changes, so this sets the button's starting state.
        updateAgreeButton()
    }

    /**
     *  Shows a dialog for choosing the language, Tagalog or English,
     *  in which the terms of service or the privacy policy is displayed.
     */
    fun showLanguageChooser(type: String) {
        val title = when (type) {
            "tos" -> getString(R.string.title_terms_of_service)
            "privacy" -> getString(R.string.title_privacy_policy)
            else -> ""
        }
        val message = getString(R.string.message_choose_language)
        val tl = getString(R.string.label_tagalog)
        val eng = getString(R.string.label_english)

        // The first action (Tagalog) fetches with no language argument and the second passes "en".
        // A type other than "tos" or "privacy" gives an empty title, and neither action fetches
        // anything.
        languageDialog = DialogUtils.createSimpleDialog(requireContext(),
            title, message, tl, eng, false, {
                languageDialog?.dismiss()
                if (type == "tos") {
                    termsViewModel.fetchTermsOfService()
                } else if (type == "privacy") {
                    termsViewModel.fetchPrivacyPolicy()
                }
            }, {
                languageDialog?.dismiss()
                if (type == "tos") {
                    termsViewModel.fetchTermsOfService("en")
                } else if (type == "privacy") {
                    termsViewModel.fetchPrivacyPolicy("en")
                }
            }, 0)

        termsDialog = languageDialog
        languageDialog?.show()
    }

    /** This is used to update the status of the "Agree" button. */
    fun updateAgreeButton() {
        // Agreeing requires both the terms and the policy checkbox.
        val enabled = this.viewBinding.cbPolicy.isChecked && this.viewBinding.cbTos.isChecked
        DialogUtils.setEnabledWithAlpha(this.viewBinding.btnAgree, enabled, true)
    }

    /** Observes the view model's loading, acceptance and error states. */
    override fun onResume() {
        super.onResume()

        // A single dialog instance is shown or dismissed as the loading flag changes.
        collectFlow(termsViewModel.isLoading, { loading ->
            if (loading) loadingDialog.show() else loadingDialog.dismiss()
        })

        // Accepting both documents completes the login that asked for them.
        collectFlow(termsViewModel.accepted, { accepted ->
            if (accepted == true) consentViewModel.processAuthenticationSucceed(requireActivity().intent)
        })

        collectFlow(termsViewModel.errorMessage, { message ->
            message?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        })
    }

    /**
     * Opens the full terms, read-only, in the chosen language ("tl" unless given); the screen it
     * opens fetches them.
     */
    private fun TermsOfServiceViewModel.fetchTermsOfService(language: String = "tl") = CommonUtils.navigate(
        this@TermsOfServiceUpdatedFragment,
        ActionTermsOfServiceUpdatedFragmentToTermsOfServiceFragment(language, "tos", true)
    )

    /** The same for the privacy policy. */
    private fun TermsOfServiceViewModel.fetchPrivacyPolicy(language: String = "tl") = CommonUtils.navigate(
        this@TermsOfServiceUpdatedFragment,
        ActionTermsOfServiceUpdatedFragmentToTermsOfServiceFragment(language, "privacy", true)
    )

    companion object {
        const val defaultFlag = 0
        const val classInit = 0
    }
}
