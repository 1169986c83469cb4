/*
 * Shows wallet-loading channels as rows that display the channel name, and passes the tapped
 * channel to the callback given to the constructor. Items come from the ListDiffAdapter base
 * class, and the id and content comparisons below are the hooks it uses for list diffing. Each row
 * is created by inflating the bank option layout, and binding sets the row's label and click
 * handler.
 */
package app.remittance.options

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import w8.ItemBankOptionBinding
import app.ui.ValueCallback2
import app.ui.setDebouncedClickListener
import com.google.android.material.textview.MaterialTextView
import net.dorromex.core.domain.CashInChannel.LoadWalletChannel

class CashInChannelAdapter(
    val onChannelClick: ValueCallback2<LoadWalletChannel>,
) : ListDiffAdapter<LoadWalletChannel>() {
    /** The row click listener, under the name the shared click dispatchers read. */
    @JvmField
    val listener: ValueCallback2<LoadWalletChannel> = onChannelClick


    /**
     * The false argument leaves the row unattached to the parent, because RecyclerView attaches it
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemBankOptionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ChannelViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the item at the holder's current adapter position rather than at the position
        // argument.
        val savedItem = items[holder.adapterPosition]
        with(holder as ChannelViewHolder) {
            nameText.setText(savedItem.name)

            val itemView = holder.itemView
            // The position is looked up again when the row is clicked, not captured at bind time.
            // A row that moved after binding therefore reports the item now at its place.
            // NO_POSITION means the row is being removed or the list is updating, and the click is
            // then dropped.
            itemView.setDebouncedClickListener {
                val clickedPosition = holder.adapterPosition
                if (clickedPosition == RecyclerView.NO_POSITION) return@setDebouncedClickListener
                onChannelClick.accept(items[clickedPosition])
            }
        }
    }

    /**
     * Identity is the channel id only. A channel whose name changed but whose id stayed the same
     * is treated as the same row and updated in place.
     */
    override fun areItemsTheSame(
        oldItem: LoadWalletChannel,
        newItem: LoadWalletChannel,
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: LoadWalletChannel,
        newItem: LoadWalletChannel,
    ): Boolean {
        // Only these three fields are compared, so a change in any other field of
        // LoadWalletChannel does not rebind the row.
        return oldItem.name == newItem.name &&
               oldItem.instructionSteps == newItem.instructionSteps &&
               oldItem.isDisabled == newItem.isDisabled
    }

    /**
     * Keeps only the name label; the binding itself is not kept after construction.
     */
    class ChannelViewHolder(
        binding: ItemBankOptionBinding,
    ) : RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * Throws ClassCastException if the layout's option name label is not a MaterialTextView.
         */
        val nameText: MaterialTextView = binding.label as MaterialTextView
    }
}
