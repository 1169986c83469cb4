/*
 * RecyclerView adapter that shows each support contact string in one item_contact row. Tapping a
 * row passes that row's string to the callback given at construction.
 */
package app.contactus

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.ui.ValueCallback2
import databinding.ItemContactBinding
import net.dorromex.app.R

class SupportContactsAdapter(
  private val onItemClick: ValueCallback2<String>,
) : ListDiffAdapter<String>() {
  /** The row callback as a Java field (read by the Java click listeners). */
  @JvmField
  val listener: ValueCallback2<String> = onItemClick

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    val viewHolder = holder as SupportContactViewHolder
    // Reads the item through the holder's bindingAdapterPosition instead of the position argument.
    val item = items[viewHolder.bindingAdapterPosition]
    viewHolder.let {
      // The listener is replaced on every bind, so a recycled holder always reports the item it
      // currently shows and never a stale one.
      it.layout.setOnClickListener {
        onItemClick(item)
      }
      it.contactDetail.text = item
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    return SupportContactViewHolder(
        ItemContactBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_contact,
                parent,
                false
            )
        )
    )
  }

  class SupportContactViewHolder(binding: ItemContactBinding) :
      RecyclerView.ViewHolder(binding.root) {
    val layout: ConstraintLayout = binding.root
    val contactDetail: TextView = binding.contactDetail
  }

  /**
   * A string serves as both its identity and its content, so equal strings count as the same row.
   * Any change to a contact string therefore shows up as a removal plus an insertion, not as an
   * in-place update.
   */
  override fun areItemsTheSame(
    oldItem: String,
    newItem: String
  ): Boolean = oldItem == newItem

  override fun areContentsTheSame(
    oldItem: String,
    newItem: String
  ): Boolean = oldItem == newItem
}
