/*
 * Runs the KYC guide screen, where the continue button stays disabled until both agreement check
 * boxes are ticked. A language dialog opens the terms in Tagalog or English. setupToolbar wires
 * the clicks and texts, initListeners collects the view model's loading, error, guideline and
 * country flows, and observeData starts the guideline load. A continue click only dismisses the
 * dialog and requests data; the move to personal information happens when the countries flow
 * emits. termsDialog and languageDialog share one slot, so only the dialog shown last can be
 * dismissed through them.
 */
package net.dorromex.kyc.presentation.kyc_guide

import android.app.Dialog
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.text.HtmlCompat
import app.base.BaseFragment
import app.binding.DetailBinding
import app.dialog.DialogUtils
import androidx.navigation.fragment.findNavController
import app.dialog.createSimpleDialog
import app.dialog.setEnabledWithAlpha
import app.dialog.strikeThrough
import app.util2.ToastUtils
import app.util.CommonUtils
import kyc.guide.KycGuideToPersonalInfoAction
import kyc.guide.KycGuideToTermsAction
import kyc.guide.KycGuideViewModel
import kyc.guide.getCountriesAndNationalities
import kyc.guide.loadGuidelines
import net.dorromex.app.R
import net.dorromex.kyc.constant.KycFlow
import net.dorromex.kyc.presentation.KycActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class KycGuideFragment : BaseFragment<DetailBinding>(BindingInflater) {

    val viewModel: KycGuideViewModel by viewModel()
    /** The language chooser for the terms (MultiCaseClickListener case 9 dismisses it). */
    @JvmField
    var termsDialog: Dialog? = null
    /**
     * Private alias for termsDialog: reading or writing either one touches the same field.
     */
    private var languageDialog: Dialog?
        get() = termsDialog
        set(value) { termsDialog = value }

    /**
     * Built on first use rather than at construction, because requireContext needs the fragment to
     * be attached. The same dialog is then reused for every show and dismiss.
     */
    private val loadingDialog: Dialog by lazy {
        DialogUtils.createProgressDialogDefault(
            requireContext(),
            getString(R.string.progress_loading)
        )
    }

    override fun setupToolbar() {

        binding.closeButton.setOnClickListener {
            navigateBack()
        }


        // A change to either box re-evaluates the continue button, so unticking one disables it
        // again.
        binding.secondCheckBox.setOnCheckedChangeListener{_, _ -> updateContinueButton()}
        binding.firstCheckBox.setOnCheckedChangeListener { _, _ -> updateContinueButton() }


        binding.confirmButton.setOnClickListener {

            kycClickDestroyFragment(R.id.btn_continue)

            // The loaded lists come back through countriesAndNationalities, whose collector opens
            // the personal-information step.
            viewModel.getCountriesAndNationalities()
        }

        // Closes any open language dialog, then goes to the KYC destination without arguments.
        binding.cancelButton.setOnClickListener {
            kycClickDestroyFragment(R.id.btn_later)
            findNavController().navigate(
                R.id.nav_kycDestinationFragment,
                null
            )
        }


        val kycActivity = activity as? KycActivity
        // Only the re-KYC flow fills valueView; any other flow, or an activity that is not a
        // KycActivity, leaves it untouched.
        when (val currentFlow = kycActivity?.flow) {
            is KycFlow.ReKyc -> {
                val days = currentFlow.daysLeft
                // The plural form follows the locale's rules: in English, 1 picks the singular
                // form and 5 the plural one. The count and that word then fill the HTML template.
                val dayText = resources.getQuantityText(R.plurals.day, days)
                val labelExpire = getString(R.string.content_complete_rekyc, days.toString(), dayText)
                binding.valueView.text = HtmlCompat.fromHtml(labelExpire, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            else -> {}
        }

        val tos = getString(R.string.title_terms_of_service)
        val str = getString(R.string.label_tos_agreement, tos)
        val spannable = SpannableString(str)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showLanguageDialog("KYC_TOS")
            }
        }

        // The span covers only the title inside the sentence: a 16-character title starting at
        // index 15 gives a link from 15 to 31. The agreement string must contain the title text,
        // because indexOf returns -1 otherwise and setSpan rejects that range.
        val start = str.indexOf(tos)
        val end = start + tos.length
        spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.subtitleView.text = spannable
        // Without LinkMovementMethod the ClickableSpan receives no taps.
        binding.subtitleView.movementMethod = LinkMovementMethod.getInstance()

        binding.titleView.apply {
            strikeThrough()
            setOnClickListener {
                kycClickNavigation(R.id.tv_title)
            }
        }

        // Sets the button's starting state before any check box changes.
        updateContinueButton()
    }

    // Asks for the language in which the given document is shown
    fun showLanguageDialog(document: String) {
        // The dialog cannot be cancelled, so only its two buttons close it. Both buttons dismiss
        // it, reload the guidelines and open the terms screen, differing only in the suffix:
        // KYC_TOS becomes KYC_TOS_TL for Tagalog and KYC_TOS_EN for English.
        languageDialog = requireContext().createSimpleDialog(
            title = getString(R.string.title_terms),
            message = getString(R.string.message_choose_language),
            positiveBtnText = getString(R.string.label_tagalog),
            negativeBtnText = getString(R.string.label_english),
            isCancelable = false,
            onPositiveBtnClick = {
                languageDialog?.dismiss()
                viewModel.loadGuidelines()
                findNavController().navigate(
                    R.id.action_kycGuideFragment_to_tosKycFragment,
                    TosKycFragment.createArguments("${document}_TL")
                )
            },
            onNegativeBtnClick = {
                languageDialog?.dismiss()
                viewModel.loadGuidelines()
                findNavController().navigate(
                    R.id.action_kycGuideFragment_to_tosKycFragment,
                    TosKycFragment.createArguments("${document}_EN")
                )
            }
        )
        languageDialog?.show()
    }

    /**
     * Called before a button leaves this screen: an open language dialog would outlive it.
     */
    private fun kycClickDestroyFragment(viewId: Int) {
        if (viewId == R.id.btn_continue || viewId == R.id.btn_later) languageDialog?.dismiss()
    }

    /**
     * The privacy-policy link (the struck-through agreement text) opens the policy.
     */
    private fun kycClickNavigation(viewId: Int) {
        if (viewId == R.id.tv_title) {
            // Always opens the English privacy document, whatever language was chosen in the
            // dialog.
            CommonUtils.navigate(this, KycGuideToTermsAction("privacy", "en"))
        }
    }

    fun updateContinueButton() {
        // Both boxes must be ticked; one alone keeps the button disabled.
        val isChecked = binding.secondCheckBox.isChecked && binding.firstCheckBox.isChecked
        binding.confirmButton.setEnabledWithAlpha(isChecked, true)
    }

    override fun initListeners() {

        // The lazy progress dialog is built on the first emission, even when that emission is
        // false.
        collectFlow(viewModel.loading) { isLoading ->
            if (isLoading) loadingDialog.show() else loadingDialog.dismiss()
        }

        collectFlow(viewModel.error) { error ->
            error?.let {
                // A null error shows nothing; any non-null value appears as a toast.
                ToastUtils.showToast(requireContext(), it)
            }
        }

        // Shows only the first guideline's sub-items, one per line. An empty list or a null
        // subContent sets the text to null, which leaves the view blank.
        collectFlow(viewModel.guidelines) { guidelines ->
            binding.labelView.text =
                guidelines.firstOrNull()?.subContent?.joinToString("\n")
        }

        // The pair is destructured and both lists become arrays for the navigation action. Every
        // emission navigates, so this collector alone drives the move to personal information.
        collectFlow(viewModel.countriesAndNationalities) { (countries, nationalities) ->
            val countries = countries.toTypedArray()
            val nationalities = nationalities.toTypedArray()
            CommonUtils.navigate(
                this@KycGuideFragment,
                KycGuideToPersonalInfoAction(countries,nationalities)
            )
        }
    }

    override fun observeData() {
        // Starts the guideline load that the guidelines collector displays; the language dialog
        // buttons request it again.
        viewModel.loadGuidelines()
    }

    companion object {
        /** Read (and ignored) by the click/check listeners R8 generated for this screen; always 0. */
        const val DEFAULT_VALUE = 0
        /** Read (and ignored) by MultiCaseClickListener; always 0. */
        const val classInit = 0
    }
}
