/*
 * Shows one row per SecurityQuestionInput, each holding a question label and an answer field, and
 * writes typed answers straight back into the list's items. onCreateViewHolder looks up both views
 * by id, wraps them in a SquareBinding and throws if either is absent. onBindViewHolder fills a
 * row and then hands its answer field a fresh AnswerTextWatcher bound to that row's item. Each
 * holder keeps its current watcher so that the next bind can detach it.
 */
package app.checkable

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.binding.SquareBinding
import app.util.CommonUtils
import net.dorromex.app.R
import net.dorromex.kyc.domain.SecurityQuestionInput

class SecurityQuestionInputAdapter : ListDiffAdapter<SecurityQuestionInput>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as SecurityQuestionInputHolder
        val data = items[position]
        // With no question, the label falls back to a numbered string; for example, position 0
        // passes 1 to the format.
        val hintText =
            data.question?.question
                ?: holder.itemView.context.getString(R.string.label_question_, position + 1)
        item.questionView.text = hintText
        // The old watcher must go first, or setText below and later typing would also write into
        // the item this recycled row showed before.
        item.answerWatcher?.let { item.answerInput.removeTextChangedListener(it) }
        item.answerInput.setText(data.answer)
        val watcher = AnswerTextWatcher(data)
        item.answerInput.addTextChangedListener(watcher)
        item.answerWatcher = watcher
        // A row without a question shows its label but cannot be typed into.
        item.answerInput.isEnabled = data.question != null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_security_question_input, parent, false)
        // Remembers the first view that could not be found, for the error message
        var missingId = R.id.et_answer
        // If the answer field is absent, the question label is never looked up, and missingId
        // still names et_answer.
        val answerInput = CommonUtils.findChildViewById(view, R.id.et_answer) as AppCompatEditText?
        if (answerInput != null) {
            missingId = R.id.tv_question
            val questionView = CommonUtils.findChildViewById(view, R.id.tv_question) as AppCompatTextView?
            if (questionView != null) {
                val binding = SquareBinding(view as ConstraintLayout, answerInput, questionView, 0)
                return SecurityQuestionInputHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun areItemsTheSame(
        oldItem: SecurityQuestionInput,
        newItem: SecurityQuestionInput
    ): Boolean {
        // Rows match when their question values are equal, which also holds when both rows have no
        // question.
        return oldItem.question == newItem.question
    }

    override fun areContentsTheSame(
        oldItem: SecurityQuestionInput,
        newItem: SecurityQuestionInput
    ): Boolean {
        // Only question ids are compared, so a changed answer alone does not make the row be drawn
        // again.
        return oldItem.question?.id == newItem.question?.id
    }

    class SecurityQuestionInputHolder(
        binding: SquareBinding
    ) : RecyclerView.ViewHolder(binding.rootView as ConstraintLayout) {

        val questionView: AppCompatTextView = binding.labelView as AppCompatTextView
        val answerInput: AppCompatEditText = binding.childView as AppCompatEditText
        /**
         * Null until the first bind; it is replaced on every bind.
         */
        var answerWatcher: TextWatcher? = null
    }
}
