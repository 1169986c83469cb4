/*
 * Shows either the terms of service or the privacy policy, chosen by the type navigation argument.
 * setupToolbar sets the header text and back actions. setupViews observes the view model's loading
 * and error flows to show a progress dialog or a toast. observeData asks the view model to load
 * content for the type and language arguments, and initListeners collects that content and renders
 * it as HTML into tv_content. TermsOfServiceViewModel is the shared state, taking the request and
 * sending results back through its flows.
 */
package net.dorromex.kyc.presentation.tos

import com.prinovo.faceliveness.ui.ButtonClickRouter
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.dialog.DialogUtils
import app.util2.ToastUtils
import com.google.android.material.appbar.MaterialToolbar
import net.dorromex.app.R
import net.dorromex.kyc.databinding.FragmentKycTermsOfServiceBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import tos.TermsOfServiceFragmentArgs
import tos.TermsOfServiceViewModel

class TermsOfServiceFragment : BaseFragment<FragmentKycTermsOfServiceBinding>(BindingInflater) {

    /**
     * Koin resolves the view model scoped to this fragment, so it survives configuration changes
     * while the fragment does.
     */
    private val viewModel: TermsOfServiceViewModel by viewModel()

    /**
     * Arguments are read lazily from the fragment's bundle on first access; missing arguments make
     * that access throw.
     */
    private val args: TermsOfServiceFragmentArgs by navArgs()

    /**
     * -------------------- Progress Dialog --------------------
     */
    val progressDialog by lazy {
        // Created on first access, which happens the first time isLoading emits, whether true or
        // false.
        DialogUtils.createProgressDialogDefault(
            requireContext(),
            getString(R.string.progress_loading)
        )
    }

    /**
     * -------------------- Setup Functions --------------------
     */
    override fun setupToolbar() {
        (viewBinding.incToolbar.toolbar as MaterialToolbar).setNavigationOnClickListener(ButtonClickRouter(this, 27))
        with(viewBinding) {
            btnBack.setOnClickListener { navigateBack() }
            // Only "tos" and "privacy" give a header; any other type leaves it empty.
            tvHeader.text = when (args.type) {
                "tos" -> getString(R.string.title_terms_of_service)
                "privacy" -> getString(R.string.title_privacy_policy)
                else -> ""
            }
        }
    }

    override fun setupViews() {
        observeFlow(viewModel.isLoading) { if (it) progressDialog.show() else progressDialog.dismiss() }
        // A null error is ignored, so clearing the error shows no toast.
        observeFlow(viewModel.error) { message -> message?.let { ToastUtils.showToast(requireContext(), it) } }
    }

    override fun observeData() {
        viewModel.loadTosContent(args.type, args.language)
    }

    override fun initListeners() {
        collectFlow(viewModel.tosContent) { content ->
            content?.let {
                // Null content leaves the previous text in place. Legacy mode separates block
                // elements with blank lines.
                viewBinding.tvContent.text =
                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
    }

    companion object {
        /** Read (and ignored) by the callbacks R8 generated for this screen; always 0. */
        const val ZERO = 0
    }
}
