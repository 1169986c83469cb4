/*
 * Shows a terms-of-service or privacy document picked by the navigation arguments, rendering HTML
 * text supplied by the view model. observeData asks the view model to load content for the
 * argument type and language, and collectViewModel renders each non-null result into the content
 * view. setupViews observes the acceptance, error and loading LiveData. The loading flag shows or
 * hides a progress dialog, errors appear as a toast, and acceptance or either back control pops
 * the back stack.
 */
package net.dorromex.auth.presentation.tos

import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.dialog.createProgressDialogDefault
import app.kyc.listeners.TermsOfServiceFragmentArgs
import app.kyc.listeners.TermsOfServiceViewModel
import auth.presentation.AuthViewModel
import com.google.android.material.appbar.MaterialToolbar
import net.dorromex.app.R
import net.dorromex.auth.databinding.FragmentTermsOfServiceBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TermsOfServiceFragment : BaseFragment<FragmentTermsOfServiceBinding>(FragmentTermsOfServiceBinding::inflate) {
    val termsViewModel: TermsOfServiceViewModel by viewModel()
    val authViewModel: AuthViewModel by activityViewModel()
    private val navArgs by navArgs<TermsOfServiceFragmentArgs>()
    @JvmField
    val loadingDialog = lazy {
        requireContext().createProgressDialogDefault(getString(R.string.progress_loading))
    }

    override fun collectViewModel() {
        collectFlow(termsViewModel.tosContent) {
            // A null value means nothing has loaded yet, so the current text is kept.
            if (it == null) return@collectFlow
            binding.tvContent.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }


    override fun observeData() {
        termsViewModel.getTosContent(getArgs().type, getArgs().language)
    }

    override fun setupViews() {
        // The fragment itself is the lifecycle owner, so these observers stay active until the
        // fragment is destroyed, not just its view.
        termsViewModel.accepted.observe(this, ::acceptedCallback)
        termsViewModel.errorMessage.observe(this, ::errorParameterCallback)
        termsViewModel.isLoading.observe(this, ::loadingCallback)
    }

    override fun setupToolbar() {
        (binding.incToolbar.toolbar as MaterialToolbar).setNavigationOnClickListener {
            backNavigationCallback()
        }
        // The header title depends on which document was requested
        binding.tvHeader.text = when (getArgs().type) {
            TERMS -> getString(R.string.title_terms_of_service)
            PRIVACY -> getString(R.string.title_privacy_policy)
            else -> ""
        }
        binding.btnBack.setOnClickListener {
            backNavigationCallback()
        }
    }

    private fun acceptedCallback(accepted: Boolean?) {
        // Only true pops the screen; false and null are ignored.
        if (accepted == true) {
            findNavController().popBackStack()
        }
    }

    private fun errorParameterCallback(message: String?) {
        if (message != null) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadingCallback(isLoading: Boolean?) {
        // Null counts as not loading, and dismiss reads the lazy value, so it builds the dialog
        // even if it was never shown.
        if (isLoading == true) loadingDialog.value.show() else loadingDialog.value.dismiss()
    }

    private fun backNavigationCallback() {
        findNavController().popBackStack()
    }

    private fun getArgs(): TermsOfServiceFragmentArgs {
        return navArgs
    }


    companion object {
        const val DEFAULT_INDEX = 0

        private const val TERMS = "tos"
        private const val PRIVACY = "privacy"
    }
}
