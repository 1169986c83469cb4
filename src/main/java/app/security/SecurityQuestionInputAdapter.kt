/*
 * Shows one row per SecurityQuestionInput: a question label and an answer field. Typing in the
 * field is written back to that input object through AnswerTextWatcher. If an input has no
 * question, its row shows a numbered placeholder label and a disabled field. Each holder keeps the
 * watcher it last attached, so a recycled row can detach it before it is bound to another input.
 */
package app.security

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
import net.dorromex.settings.domain.SecurityQuestionInput

class SecurityQuestionInputAdapter : ListDiffAdapter<SecurityQuestionInput>() {
  override fun areItemsTheSame(
    oldItem: SecurityQuestionInput,
    newItem: SecurityQuestionInput
  ): Boolean {
    // Matches rows by question id. Two inputs that both lack a question therefore count as the
    // same item.
    return oldItem.question?.id == newItem.question?.id
  }

  override fun areContentsTheSame(
    oldItem: SecurityQuestionInput,
    newItem: SecurityQuestionInput
  ): Boolean {
    // Only the question is compared. A change to the answer alone causes no rebind, and the field
    // already shows what was typed.
    return oldItem.question == newItem.question
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val view = inflater.inflate(R.layout.item_security_question_input, parent, false)
    // Tracks the id of the first required child view that could not be found
    var missingId = R.id.et_answer
    val answerInput = CommonUtils.findChildViewById(view, R.id.et_answer) as AppCompatEditText?
    if (answerInput != null) {
      missingId = R.id.tv_question
      val questionView = CommonUtils.findChildViewById(view, R.id.tv_question) as AppCompatTextView?
      if (questionView != null) {
        val binding = SquareBinding(view as ConstraintLayout, answerInput, questionView, 0)
        return InputViewHolder(binding)
      }
    }
    // Reports the first view that is missing. tv_question is only looked up once et_answer has
    // been found.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val input = items[position]
    holder as InputViewHolder
    holder.questionView.text = input.question?.question
      ?: holder.itemView.context.getString(R.string.label_question_, position + 1)
    // The old watcher must come off before setText. Otherwise the old watcher would copy this
    // item's answer into the input previously bound to this holder.
    holder.answerWatcher?.let { holder.answerInput.removeTextChangedListener(it) }
    // No watcher is attached at this point, so setting the stored answer does not write it back.
    holder.answerInput.setText(input.answer)
    val watcher = AnswerTextWatcher(input)
    holder.answerInput.addTextChangedListener(watcher)
    holder.answerWatcher = watcher
    // Answers can only be typed for rows that have a question.
    holder.answerInput.isEnabled = input.question != null
  }

  override fun getItemCount(): Int = items.size

  class InputViewHolder(binding: SquareBinding) : RecyclerView.ViewHolder(binding.root) {
    val questionView: AppCompatTextView = binding.labelView as AppCompatTextView
    val answerInput: AppCompatEditText = binding.childView as AppCompatEditText
    /**
     * Null until the holder is first bound, then always the watcher attached to the current input.
     */
    var answerWatcher: AnswerTextWatcher? = null
  }
}
