/*
 * Shows a full-screen, non-cancelable list of security questions and collects the user's checks
 * until requiredCount of them are chosen. The adapter reports each check change: checked questions
 * are appended to selectedQuestions, and unchecked ones are removed by id. When the count is
 * reached, onQuestionsSelected receives the selection and the dialog closes itself. The callback
 * has to be set before that moment, because a null callback lets the dialog close without
 * reporting anything.
 */
package securityquestions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListBinding
import app.security.SecurityQuestionAdapter
import app.util.CommonUtils
import net.dorromex.app.R
import net.dorromex.core.domain.SecurityQuestion

class SecurityQuestionDialog(
    private val requiredCount: Int,
    private val questions: List<SecurityQuestion>
) : DialogFragment() {
    // Only the fragment manager calls this, when it re-creates the dialog; onCreate closes it then.
    constructor() : this(0, emptyList())

    private lateinit var viewBinding: ListBinding
    var onQuestionsSelected: ((List<SecurityQuestion>) -> Unit)? = null
    private val adapter = SecurityQuestionAdapter()
    private val selectedQuestions = arrayListOf<SecurityQuestion>()


    companion object {
        const val DEFAULT_VALUE : Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the framework (rotation, process restore): the questions and
        // onQuestionsSelected are gone, so it closes and the choose button opens a new one.
        if (savedInstanceState != null) dismiss()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_security_question_selection, container, false)
        // id always holds the last ID looked up, so the exception names the first missing view.
        // For example, if rv_questions is absent, the message names rv_questions.
        var id = R.id.btn_close
        val btnClose = CommonUtils.findViewByIdRecursive(view, id) as AppCompatImageButton?
        if (btnClose != null) {
            id = R.id.rv_questions
            val rvQuestions = CommonUtils.findViewByIdRecursive(view, id) as RecyclerView?
            if (rvQuestions != null) {
                id = R.id.tv_header
                val tvHeader = CommonUtils.findViewByIdRecursive(view, id) as AppCompatTextView?
                if (tvHeader != null) {
                    this.viewBinding = ListBinding((view as ConstraintLayout), btnClose, rvQuestions, tvHeader, 1)
                    return this.viewBinding.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window fills the screen, and the
        // transparent background leaves only the layout's own drawing visible.
        getDialog()?.getWindow()?.setLayout(-1, -1)
        getDialog()?.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps are ignored, so only the button listener below or reaching
        // requiredCount closes the dialog.
        setCancelable(false)
        this.viewBinding.button.setOnClickListener { dismiss() }

        this.viewBinding.titleView.setText(getString(R.string.label_select__questions, Integer.valueOf(this.requiredCount)))

        val recyclerView = this.viewBinding.recyclerView
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        recyclerView.setAdapter(adapter)

        // Reports the selection and closes once the required number of questions is checked
        adapter.onItemCheckedListener = { question, isChecked ->
            if (isChecked) {
                selectedQuestions.add(question)
                // With requiredCount 3, the third checked question fires the callback. A
                // requiredCount of 0 never matches, because size is at least 1 after the add.
                if (selectedQuestions.size == requiredCount) {
                    onQuestionsSelected?.invoke(selectedQuestions)
                    dismiss()
                }
            } else {
                selectedQuestions.removeAll(SameQuestionPredicate(question))
            }
        }

        adapter.submitList(questions)
    }

}
