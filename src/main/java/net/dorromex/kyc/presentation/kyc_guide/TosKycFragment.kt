/*
 * Loads one KYC terms document through TermsOfServiceViewModel and shows the HTML it returns. The
 * caller passes the document name through createArguments. observeData splits that name into a
 * type and a language and asks the view model to load it. initListeners collects tosContent and
 * renders each non-null value.
 */
package net.dorromex.kyc.presentation.kyc_guide

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import net.dorromex.app.R
import net.dorromex.kyc.databinding.FragmentKycTermsOfServiceBinding
import net.dorromex.kyc.presentation.tos.BindingInflater
import org.koin.androidx.viewmodel.ext.android.viewModel
import tos.TermsOfServiceViewModel

/**
 * Shows one KYC terms document, named with its language suffix ("KYC_TOS_TL", "KYC_TOS_EN"), as
 * chosen in the guide's language dialog.
 */
class TosKycFragment : BaseFragment<FragmentKycTermsOfServiceBinding>(BindingInflater) {

    private val viewModel: TermsOfServiceViewModel by viewModel()

    /**
     * A missing argument becomes an empty name, so the type and the language both come out empty.
     */
    private val document: String by lazy { requireArguments().getString(ARG_DOCUMENT).orEmpty() }

    override fun setupToolbar() {
        viewBinding.incToolbar.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        viewBinding.btnBack.setOnClickListener { findNavController().popBackStack() }
        viewBinding.tvHeader.text = getString(R.string.title_terms_of_service)
    }

    override fun observeData() {
        // "KYC_TOS_TL" is the KYC_TOS document in language "tl".
        val type = document.substringBeforeLast('_')
        // With no underscore in the name, both calls return the whole name, so "KYC" gives type
        // "KYC" and language "kyc".
        val language = document.substringAfterLast('_').lowercase()
        viewModel.loadTosContent(type, language)
    }

    override fun initListeners() {
        // A null value leaves the text shown so far unchanged.
        collectFlow(viewModel.tosContent) { content ->
            content?.let {
                viewBinding.tvContent.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
    }

    companion object {
        const val ARG_DOCUMENT = "document"

        fun createArguments(document: String): Bundle = bundleOf(ARG_DOCUMENT to document)
    }
}
