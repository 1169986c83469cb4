/*
 * Lists security questions as check boxes. The adapter itself remembers which question ids are
 * checked, so recycled rows show the right state. Each toggle updates that set first and then
 * reports the question and its new state to onItemCheckedListener.
 */
package app.security

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.ui.views.CheckableBinding
import net.dorromex.app.R
import net.dorromex.core.domain.SecurityQuestion
import java.util.Objects

class SecurityQuestionAdapter : ListDiffAdapter<SecurityQuestion>() {
  var onItemCheckedListener: ((SecurityQuestion, Boolean) -> Unit)? = null

  /**
   * Stores question ids, not positions, so a checked state follows its question when the list
   * changes.
   */
  private val checkedIds = mutableSetOf<Any?>()

  override fun areContentsTheSame(oldItem: SecurityQuestion, newItem: SecurityQuestion): Boolean {
    // Relies on SecurityQuestion's equals, so any field difference causes a rebind.
    return oldItem == newItem
  }

  override fun areItemsTheSame(oldItem: SecurityQuestion, newItem: SecurityQuestion): Boolean {
    return oldItem.id == newItem.id
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val view = inflater.inflate(R.layout.item_security_question, parent, false)
    Objects.requireNonNull(view, "rootView")
    val binding = CheckableBinding(view as CheckBox)
    return CheckBoxViewHolder(binding)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]
    holder as CheckBoxViewHolder
    holder.checkBox.text = item.question
    // The old listener is cleared before isChecked is restored. Otherwise restoring a recycled row
    // would change checkedIds and notify onItemCheckedListener for a toggle the user never made.
    holder.checkBox.setOnCheckedChangeListener(null)
    holder.checkBox.isChecked = item.id in checkedIds
    holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
      if (isChecked) checkedIds.add(items[position].id) else checkedIds.remove(items[position].id)
      onItemCheckedListener?.invoke(items[position], isChecked)
    }
  }

  override fun getItemCount(): Int {
    return items.size
  }

  class CheckBoxViewHolder(binding: CheckableBinding) : RecyclerView.ViewHolder(binding.root) {
    val checkBox: CheckBox = binding.root
  }
}
