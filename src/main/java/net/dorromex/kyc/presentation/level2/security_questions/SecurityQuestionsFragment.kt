/*
 * Drives the security-question step of the KYC flow: it asks the view model to load questions,
 * lets the user pick them in a picker dialog or takes them preset from a ZenreTra flow, and
 * submits the answers. Setup wires the toolbar, step indicator, list and buttons, while four flow
 * collectors turn view-model state into a progress dialog, error dialogs, picker openings and
 * navigation. selectedQuestions is the shared state: showQuestions fills it and enables Next, and
 * the Next click sends it to one of two submit calls.
 */
package net.dorromex.kyc.presentation.level2.security_questions

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.checkable.SecurityQuestionInputAdapter
import app.dialog.createDialogWithImage
import app.dialog.createProgressDialogDefault
import app.dialog.setEnabledWithAlpha
import app.util.CommonUtils
import kyc.security.questions.SecurityQuestionsDialogFragment
import kyc.security.questions.SecurityQuestionsFragmentArgs
import kyc.security.questions.SecurityQuestionsViewModel
import net.dorromex.app.R
import net.dorromex.core.domain.SecurityQuestion
import net.dorromex.kyc.constant.KycFlow
import net.dorromex.kyc.databinding.FragmentSecurityQuestionsBinding
import net.dorromex.kyc.domain.SecurityQuestionInput
import net.dorromex.kyc.presentation.KycActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SecurityQuestionsFragment : BaseFragment<FragmentSecurityQuestionsBinding>(
    FragmentSecurityQuestionsBinding::inflate
) {
    val viewModel by viewModel<SecurityQuestionsViewModel>()
    /**
     * Only isStepViewVisible is read from these arguments, to show or hide the step indicator.
     */
    private val stepState by navArgs<SecurityQuestionsFragmentArgs>()

    private val questionAdapter = SecurityQuestionInputAdapter()

    /**
     * Starts false and is set only by the first non-empty question list; nothing in this class
     * resets it.
     */
    private var hasLoadedQuestions: Boolean = false

    /**
     * Lazy because building the dialog needs an attached context. One instance is shown and
     * dismissed again on every loading emission, so even a first emission of false creates it.
     */
    private val progressDialog = lazy {
        requireContext().createProgressDialogDefault(
            getString(R.string.progress_loading)
        )
    }
    /**
     * Answers start as null here; showQuestions replaces the whole list, and the Next click
     * submits whatever it holds at that moment.
     */
    @JvmField
    var selectedQuestions: List<SecurityQuestionInput> = listOf()

    override fun collectViewModel() {
        // Only the first component of the loading state is used; the second is ignored.
        collectFlow(viewModel.loadingStateFlow) { (isLoading, _) ->
            when (isLoading) {
                true -> progressDialog.value.show()
                else -> progressDialog.value.dismiss()
            }
        }

        // A null emission means no error; each non-null message opens a new dialog, so repeated
        // errors stack dialogs.
        collectFlow(viewModel.errorStateFlow) {
            if (it != null) {
                requireContext().createDialogWithImage(
                    message = it,
                    positiveBtnText = getString(R.string.label_ok),
                    showErrorIcon = true,
                    isCancelable = true,
                    dismissOnClick = true,
                    showDialog = true,
                )
            }
        }
        // The first non-empty list only marks the questions as loaded; later emissions open the selection
        collectFlow(viewModel.questionsStateFlow) {
            if (hasLoadedQuestions) {
                openQuestionSelection()
            } else if (it.isNotEmpty()) {
                hasLoadedQuestions = true
            }
        }

        // The Boolean payload is not checked, so any emission navigates away.
        collectFlow<Boolean>(viewModel.submitEventsFlow) {
            // Navigate to Next Step
            if ((requireActivity() as? KycActivity)?.flow is KycFlow.ZenreTra) {
                CommonUtils.navigate(
                    this@SecurityQuestionsFragment,
                    ActionOnlyNavDirections(R.id.action_securityQuestionsFragment_to_level2SuccessFragment)
                )
            } else {
                CommonUtils.navigate(
                    this@SecurityQuestionsFragment,
                    ActionOnlyNavDirections(R.id.action_securityQuestionsFragment_to_idVerificationSelectionFragment)
                )
            }
        }
    }

    override fun setupToolbar() {
        with(binding.includeToolbar.toolbar) {
            title = getString(R.string.title_security_question)
            setNavigationOnClickListener(::onBackClick)
        }
        // The label and full progress bar are fixed values for step 3 of 3.
        binding.tvStep.text =
            getString(R.string.label_step__of_, 3, 3)

        //initialize step view
        binding.pbStep.progress = 100

        binding.groupStepView.visibility =
            if (stepState.isStepViewVisible) View.VISIBLE else View.GONE

        binding.btnChooseQuestions.setOnClickListener { openQuestionSelection() }

        binding.btnNext.setOnClickListener {
            // Forgot-MPIN (ZenreTra) answers go with its reset token; an upgrade saves them.
            val zenreTra = (requireActivity() as? KycActivity)?.flow as? KycFlow.ZenreTra
            // A null result, from another flow or a host that is not KycActivity, falls back to
            // the normal save.
            if (zenreTra != null) {
                viewModel.submitResetMpinQuestions(zenreTra.token, selectedQuestions)
            } else {
                viewModel.submitQuestions(selectedQuestions)
            }
        }
        // Next starts disabled, and only showQuestions enables it, so the placeholder rows alone
        // can't be submitted.
        binding.btnNext.setEnabledWithAlpha(false, true)

        binding.rvQuestions.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvQuestions.adapter = questionAdapter

        // Preset questions exist only in the ZenreTra flow; any other flow, or a host that is
        // not KycActivity, yields null here.
        val presetQuestions =
            ((requireActivity() as? KycActivity)?.flow as? KycFlow.ZenreTra)?.securityQuestionsSubmitted
        if (presetQuestions.isNullOrEmpty()) {
            // Three blank rows act as placeholders, while selectedQuestions stays empty until a
            // choice is made.
            questionAdapter.submitList(MutableList(3) { SecurityQuestionInput(null, null) })
        } else {
            //question selection is disabled when the questions are already given by the flow
            binding.btnChooseQuestions.isEnabled = false
            showQuestions(presetQuestions)
        }
    }

    override fun observeData() {
        // Loading results do not come back here; they arrive through the questionsStateFlow
        // collector.
        viewModel.getQuestions()
    }

    /**
     * The view parameter is unused and only matches the listener signature for the function
     * reference.
     */
    private fun onBackClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun showQuestions(list: List<SecurityQuestion>) {
        // For example, three chosen questions become three inputs with null answers and Next is
        // enabled; an empty list disables it.
        selectedQuestions = list.map { SecurityQuestionInput(it, null) }
        binding.btnNext.setEnabledWithAlpha(selectedQuestions.isNotEmpty(), true)
        questionAdapter.submitList(selectedQuestions)
    }

    /** Opens the question picker (ClickRouter route 27, once the questions are loaded). */
    fun showQuestionSelection() = openQuestionSelection()

    private fun openQuestionSelection() {
        // The picker gets whatever list the flow holds right now, which is empty if loading has
        // not finished.
        val dialog = SecurityQuestionsDialogFragment(
            3,
            viewModel.questionsStateFlow.value,
        )
        // Completing the picker replaces the earlier selection, including any answers entered.
        dialog.onSelectionComplete = {
            showQuestions(it)
        }
        dialog.show(parentFragmentManager, "_questions_selection")
    }

    companion object {
        const val INITIAL_INDEX = 0
        /** Read (and ignored) by com.prinovo.sdk.ui.NavigationClickListener; always 0. */
        const val stability = 0
    }
}
