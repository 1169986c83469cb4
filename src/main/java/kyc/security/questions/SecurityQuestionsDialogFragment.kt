/*
 * A full-screen, non-cancellable dialog that lists security questions and lets the user pick a
 * fixed number of them. onCreateView inflates the layout and wraps its three required child views
 * in a ListBinding, throwing NullPointerException if any is missing. onViewCreated then sizes the
 * window, sets the header and feeds the questions to a SecurityQuestionSelectAdapter. The
 * adapter's selection callbacks add to or remove from selectedQuestions, and once the count
 * reaches questionsToSelect the list goes to onSelectionComplete and the dialog closes.
 */
package kyc.security.questions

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
import androidx.viewbinding.ViewBindings
import app.binding.ListBinding
import app.checkable.SecurityQuestionSelectAdapter
import net.dorromex.app.R
import net.dorromex.core.domain.SecurityQuestion

class SecurityQuestionsDialogFragment(
    private val questionsToSelect: Int,
    private val questions: List<SecurityQuestion>
) : DialogFragment() {
    // Only the fragment manager calls this, when it re-creates the dialog; onCreate closes it then.
    constructor() : this(0, emptyList())

    /**
     * Set by the caller before the user finishes selecting; if it is still null at that point, the
     * selection is dropped and the dialog still closes.
     */
    var onSelectionComplete: ((List<SecurityQuestion>) -> Unit)? = null
    private val adapter = SecurityQuestionSelectAdapter()
    /**
     * Kept in selection order; a deselection removes entries by matching id, not by object
     * equality.
     */
    private val selectedQuestions = mutableListOf<SecurityQuestion>()
    private lateinit var viewBinding: ListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the framework (rotation, process restore): the questions and
        // onSelectionComplete are gone, so it closes and the choose button opens a new one.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        // attachToRoot is false because the DialogFragment attaches the returned view to its
        // dialog itself.
        val view: View = inflater.inflate( R.layout.dialog_security_questions_selection,  container, false)
        val btnClose = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.btn_close) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_close)}")
        val rvQuestions = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_questions) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rv_questions)}")
        val tvHeader = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_header) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_header)}")
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        viewBinding = ListBinding(view as ConstraintLayout, btnClose, rvQuestions, tvHeader, 0)
        return viewBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // MATCH_PARENT on both axes plus a transparent window background lets the inflated layout
        // fill and draw the whole screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        super.onViewCreated(view, savedInstanceState)
        // With this off, back presses and outside touches do nothing, so only the close button or
        // a completed selection ends the dialog.
        isCancelable = false // Make the dialog non-cancellable

        viewBinding.button.setOnClickListener { dismiss() }
        // The string resource is formatted with questionsToSelect as its single argument.
        viewBinding.titleView.text = getString(R.string.label_select__questions, questionsToSelect)

        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SecurityQuestionsDialogFragment.adapter
        }

        // Example with questionsToSelect = 3: selecting A and B, then deselecting B, leaves [A];
        // selecting C and D makes the size 3, so the callback receives [A, C, D] and the dialog
        // dismisses.
        adapter.selectionListener = { question, isSelected ->
            if (isSelected) {
                selectedQuestions.add(question)
                // Exact equality: with questionsToSelect = 0 the size is at least 1 after an add,
                // so the callback never fires.
                if (selectedQuestions.size == questionsToSelect) {
                    onSelectionComplete?.invoke(selectedQuestions)
                    dismiss()
                }
            } else {
                selectedQuestions.removeAll { it.id == question.id }
            }
        }

        // With an empty list no rows appear, and the close button is the only way out.
        adapter.submitList(questions)
    }

}
