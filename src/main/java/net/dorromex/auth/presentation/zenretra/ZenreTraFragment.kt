/*
 * Runs the forgotten-MPIN screen for one mobile number taken from the navigation arguments.
 * observeData starts two view-model loads in parallel, one for the guidelines and one for the
 * security-question status, and a third coroutine clears loadingState after both finish. The
 * question result picks the instruction text and hides or shows the ID guidelines, which
 * handleGuidelineState fills as text rows. The send button asks for a temporary MPIN, and once
 * mpinSent turns true the user moves to OTP verification with a Forgot flow that carries the
 * number and the questions.
 */
package net.dorromex.auth.presentation.zenretra

import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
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
import net.dorromex.auth.domain.AuthFlow
import net.dorromex.core.domain.IdVerificationGuideline
import net.dorromex.core.domain.SecurityQuestion
import org.koin.androidx.viewmodel.ext.android.viewModel

class ZenreTraFragment : BaseFragment<FragmentZenreTraBinding>(FragmentZenreTraBinding::inflate) {
  val viewModel: ZenreTraViewModel by viewModel()
  val navArgs: ZenreTraFragmentArgs by navArgs()
  /**
   * The dialog is built on first use, the first time the loading observer touches it.
   */
  val progressDialog by lazy {
    requireContext().createProgressDialogDefault(getString(R.string.progress_loading))
  }

  override fun observeData() {
    with(viewModel) {
      loadingState.value = true
      // Both loads run in viewModelScope, so they follow the view model's lifetime, not the
      // view's.
      val guidelinesJob = viewModelScope.launch { loadGuidelines() }
      val mobile = navArgs.mobileNumber
      loadingState.value = true
      val questionsJob = viewModelScope.launch { checkSecurityQuestionsStatus(mobile) }
      // join waits for both jobs whichever ends first, so loadingState turns false only after the
      // slower one finishes.
      viewModelScope.launch {
        guidelinesJob.join()
        questionsJob.join()
        loadingState.value = false
      }
    }
  }

  override fun observeEvents() {
    observe(this, viewModel.loading) { if (it == true) progressDialog.show() else progressDialog.dismiss() }
    observe(this, viewModel.mpinSent) { if (it == true) showOtpScreen() }
    observe(this, viewModel.securityQuestions) { handleState(it) }
    observe(this, viewModel.errorMessageLive) { it?.let { message -> Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show() } }
    observe(this, viewModel.guidelines) { handleGuidelineState(it) }
  }

  override fun setupViews() = binding.run {
    tvSubtitle.text = getString(R.string.label_forgot_mpin_subtitle)
    // substring(7) keeps the tail after the seventh character: 09171234567 gives 4567. A number
    // shorter than seven characters throws.
    tvInfo.text = getString(R.string.label_forgot_mpin_phone_content, navArgs.mobileNumber.substring(
      startIndex = 7)
    )
    (includeToolbar.toolbar as MaterialToolbar).apply {
      title = getString(R.string.title_forgot_mpin)
      setNavigationOnClickListener {
        findNavController().popBackStack()
      }
    }
    btnSend.setOnClickListener { viewModel.sendTemporaryMpin(navArgs.mobileNumber) }
  }

  /**
   * Answered security questions let the code alone reset the MPIN; without them the user must
   * also verify an ID, whose guidelines are shown.
   */
  private fun handleState(questions: List<SecurityQuestion?>?) {
    // A null list and an empty list are treated alike, as no questions.
    val hasQuestions = !questions.isNullOrEmpty()
    // This sets visibility only. handleGuidelineState fills the contents from a separate stream,
    // so either stream may arrive first.
    binding.llGuidelines.isVisible = !hasQuestions
    binding.tvInstruction.text = getString(
      if (hasQuestions) R.string.label_forgot_mpin_instruction else R.string.label_forgot_mpin_kyc_instruction
    )
  }

  private fun handleGuidelineState(guidelines: List<IdVerificationGuideline?>?) {
    // Clearing first stops repeated emissions from stacking rows; a null list leaves the container
    // empty.
    binding.llGuidelines.removeAllViews()
    guidelines?.filterNotNull()?.forEach { guideline ->
      val lines = listOf(guideline.content) + guideline.subContent.map { "\u2022 $it" }
      lines.forEach { line ->
        binding.llGuidelines.addView(TextView(requireContext()).apply { text = line })
      }
    }
  }

  /** The code was sent: the OTP screen confirms it for this number and its answered questions. */
  private fun showOtpScreen() {
    // A missing list becomes empty and null entries are dropped, so the flow always gets a
    // non-null list; it is passed under the key "data".
    val flow = AuthFlow.Forgot(navArgs.mobileNumber, viewModel.securityQuestions.value?.filterNotNull() ?: emptyList())
    findNavController().navigate(R.id.action_zenreTraFragment_to_otpVerificationFragment, bundleOf("data" to flow))
  }

  companion object {
    const val DEFAULT_FLAG = 0
  }
}
