/*
 * Lists security questions as checkboxes and records which ones are checked by id in checkedIds,
 * so the state follows the question rather than the row. Each bind sets the box from that set
 * while no listener is attached. It then attaches a CheckedChangeListener built with this adapter
 * and the row's position.
 */
package app.checkable

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.binding.CheckBoxBinding
import com.google.android.material.checkbox.MaterialCheckBox
import java.util.Objects
import net.dorromex.app.R
import net.dorromex.core.domain.SecurityQuestion

class SecurityQuestionSelectAdapter : ListDiffAdapter<SecurityQuestion>() {

    var selectionListener: ((SecurityQuestion, Boolean) -> Unit)? = null

    /** Ids of the checked questions, so a recycled row shows its own question's state. */
    @JvmField
    val checkedIds = mutableSetOf<Int>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as SecurityQuestionSelectHolder
        item.checkBox.text = items[position].question
        // Clearing the listener first means that restoring a recycled row's state does not fire
        // the listener left from the row it showed before.
        item.checkBox.setOnCheckedChangeListener(null)
        item.checkBox.isChecked = items[position].id in checkedIds
        item.checkBox.setOnCheckedChangeListener(CheckedChangeListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemView = layoutInflater.inflate(R.layout.item_security_question, parent, false)
        // Throws with the message "rootView" if inflate returned null, before the cast to
        // MaterialCheckBox.
        Objects.requireNonNull(itemView, "rootView")
        return SecurityQuestionSelectHolder(CheckBoxBinding(itemView as MaterialCheckBox))
    }

    override fun areItemsTheSame(oldItem: SecurityQuestion, newItem: SecurityQuestion): Boolean {
        // Rows match on full SecurityQuestion equality, while contents below compare ids only.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: SecurityQuestion, newItem: SecurityQuestion): Boolean {
        return oldItem.id == newItem.id
    }

    class SecurityQuestionSelectHolder(
        binding: CheckBoxBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val checkBox: MaterialCheckBox = binding.rootView
    }

}
