/*
 * Lets the user choose three security questions from a list loaded by the view model, shows them
 * as input rows and submits them. collectViewModel wires the view model's flows: loading toggles a
 * progress dialog, errors open an image dialog, question emissions either mark the list as loaded
 * or open the selection dialog, and submit events post a toast and a fragment result and then
 * leave. Questions load when observeData runs, and again when the choose button finds the list
 * empty. The next button stays disabled until the selection dialog returns a non-empty choice.
 */
package net.dorromex.settings.presentation.security_questions

import app.security.SecurityQuestionInputAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import app.dialog.createDialogWithImage
import app.dialog.createProgressDialogDefault
import extensions.setEnabledWithAlpha
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.dorromex.app.R
import app.ui.views.FragmentSecurityQuestionBinding
import net.dorromex.settings.domain.SecurityQuestionInput
import org.koin.androidx.viewmodel.ext.android.viewModel
import securityquestions.SecurityQuestionDialog
import securityquestions.SecurityQuestionViewModel
import app.util2.ToastUtils
import securityquestions.loadQuestions
import securityquestions.submitQuestions

class SecurityQuestionFragment :
    BaseFragment<FragmentSecurityQuestionBinding>(FragmentSecurityQuestionBinding::inflate) {

    /**
     * Lazy, so the dialog is built on the first loading emission, when requireContext can return a
     * context.
     */
    private val progressDialog by lazy {
        createProgressDialogDefault(
            requireContext(),
            getString(R.string.progress_loading)
        )
    }

    val viewModel: SecurityQuestionViewModel by viewModel()
    private val questionAdapter = SecurityQuestionInputAdapter()

    // Set once the first non-empty question list has arrived or the user asks for questions; later emissions open the selection dialog
    private var questionsLoaded = false
    /**
     * Filled only by the selection dialog's callback, with null answers; btnNext passes this list
     * to submitQuestions.
     */
    var questionInputs = listOf<SecurityQuestionInput>()

    override fun collectViewModel() {
        collectFlow(viewModel.loading) { loading ->
            if (loading.first) progressDialog.show() else progressDialog.dismiss()
        }
        collectFlow(viewModel.error) { error ->
            error?.let {
                requireContext().createDialogWithImage(
                    message = it,
                    positiveBtnText = getString(R.string.label_ok),
                    isCancelable = true,
                    showDialog = true,
                    dismissOnClick = true
                )
            }
        }
        // Example: an empty emission while the flag is false does nothing, the first non-empty one
        // only sets the flag, and any later emission opens the dialog.
        collectFlow(viewModel.questions) {
            if (questionsLoaded) {
                showQuestionSelection()
            } else if (it.isNotEmpty()) {
                questionsLoaded = true
            }
        }
        collectFlow(viewModel.submitEvents) {
            ToastUtils.showToast(requireContext(), getString(R.string.message_answers_submitted))
            // The event value is forwarded under these keys, so a listener must use the same
            // request key and bundle key.
            setFragmentResult(
                "key_security_questions",
                bundleOf("bundle_security_questions_submitted" to it)
            )
            exitIfNotRoot()
        }
    }

    override fun observeData() {
        // Runs in viewModelScope, so the load is tied to the view model's lifetime rather than the
        // view's.
        viewModel.viewModelScope.launch { viewModel.loadQuestions() }
    }

    override fun setupToolbar() = with(binding) {
        incToolbar.toolbar.apply {
            title = getString(R.string.title_security_questions)
            setNavigationOnClickListener {
                exitIfNotRoot()
            }
        }
        btnChooseQuestions.setOnClickListener {
            val existingQuestions = viewModel.questions.value
            if (existingQuestions.isEmpty()) {
                // Set before loading so the emission from this reload opens the selection dialog.
                questionsLoaded = true
                viewModel.viewModelScope.launch { viewModel.loadQuestions() }
            } else {
                showQuestionSelection()
            }
        }
        btnNext.setOnClickListener {
            viewModel.viewModelScope.launch { viewModel.submitQuestions(questionInputs) }
        }
        // Re-enabled only in the selection callback, and only for a non-empty choice.
        btnNext.setEnabledWithAlpha(false, true)

        rvQuestions.layoutManager = LinearLayoutManager(requireContext())
        rvQuestions.adapter = questionAdapter
        // Three empty rows shown before any selection, matching the dialog's requiredCount of 3.
        questionAdapter.submitList(MutableList(3) {
            SecurityQuestionInput(
                null,
                null
            )
        })
    }

    private fun showQuestionSelection() {
        SecurityQuestionDialog(
            requiredCount = 3,
            questions = viewModel.questions.value
        ).apply {
            // Each selection replaces the inputs with new entries whose answers are null and sends
            // them to the adapter.
            onQuestionsSelected = { questions ->
                questionInputs =
                    questions.map { question -> SecurityQuestionInput(question, null) }
                binding.btnNext.setEnabledWithAlpha(
                    questionInputs.isNotEmpty(),
                    true
                )
                questionAdapter.submitList(questionInputs)
            }
        }.show(parentFragmentManager, "_questions_selection")
    }

    companion object {
        /** The first question row; read by the Java click handlers. */
        const val INITIAL_INDEX = 0
    }
}
