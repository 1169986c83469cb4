package net.dorromex.auth.presentation.zenretra

import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import dialog.createProgressDialogDefault
import kotlinx.coroutines.launch
import app.zenretra.ZenreTraFragmentArgs
import app.zenretra.ZenreTraViewModel
import net.dorromex.app.R
import net.dorromex.auth.databinding.FragmentZenreTraBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ZenreTraFragment : BaseFragment<FragmentZenreTraBinding>(FragmentZenreTraBinding::inflate) {
  val viewModel: ZenreTraViewModel by viewModel()
  val navArgs: ZenreTraFragmentArgs by navArgs()
  /**
   * Built on first use because it needs a context, and requireContext throws if the fragment is
   * not attached at that moment.
   */
  val progressDialog by lazy {
    requireContext().createProgressDialogDefault(getString(R.string.progress_loading))
  }

  override fun observeData() {
    with(viewModel) {
      loadingState.value = true
      // Guidelines and security-question status load in separate coroutines, so neither call waits
      // for the other.
      viewModelScope.launch { loadGuidelines() }
      val mobile = navArgs.mobileNumber
      loadingState.value = true
      viewModelScope.launch { checkSecurityQuestionsStatus(mobile) }
      loadingState.value = false
    }
  }

  override fun observeEvents() {
    observe(this, viewModel.loading) { binding.root.handleState(it, progressDialog) }
    observe(this, viewModel.mpinSent) { binding.handleState(it) }
    observe(this, viewModel.securityQuestions) { handleState(it) }
    observe(this, viewModel.errorMessageLive) { showToast(it) }
    observe(this, viewModel.guidelines) { binding.root.handleGuidelineState(it) }
  }

  override fun setupViews() = binding.run {
    tvSubtitle.text = getString(R.string.label_forgot_mpin_subtitle)
    // Shows the mobile number from index 7 on, e.g. "0123456789" gives "789"; a number shorter
    // than 7 characters throws.
    tvInfo.text = getString(R.string.label_forgot_mpin_phone_content, navArgs.mobileNumber.substring(
      startIndex = 7)
    )
    (includeToolbar.toolbar as MaterialToolbar).apply {
      title = getString(R.string.title_forgot_mpin)
      setNavigationOnClickListener {
        // Pops back to the previous screen rather than finishing the activity.
        findNavController().popBackStack()
      }
    }
    btnSend.setOnClickListener { navController.showZenreTraOtpFragment() }
  }
}
