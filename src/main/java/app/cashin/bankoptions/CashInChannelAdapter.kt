/*
 * Shows wallet-loading channels as rows that display each channel's name, and reports a tapped
 * channel through clickListener. Each bound row gets a debounced ItemClickHandler, which looks up
 * the item when the tap happens. The two comparison methods tell the base diff adapter which rows
 * are the same item and when their data changed.
 */
package app.cashin.bankoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.ui.ValueCallback
import app.ui.setDebouncedClickListener
import com.google.android.material.textview.MaterialTextView
import w8.ItemBankOptionBinding
import net.dorromex.core.domain.CashInChannel

class CashInChannelAdapter(
    val clickListener: ValueCallback<CashInChannel.LoadWalletChannel>
) : ListDiffAdapter<CashInChannel.LoadWalletChannel>() {


    class ChannelViewHolder(itemBinding: ItemBankOptionBinding) :
        RecyclerView.ViewHolder(itemBinding.getRoot()) {
        val nameText: MaterialTextView = itemBinding.label as MaterialTextView
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ChannelViewHolder
        viewHolder.nameText.text = items[viewHolder.bindingAdapterPosition].name
        viewHolder.itemView.setDebouncedClickListener(
            ItemClickHandler(
                this,
                viewHolder
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ChannelViewHolder(
            ItemBankOptionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun areContentsTheSame(
        oldItem: CashInChannel.LoadWalletChannel,
        newItem: CashInChannel.LoadWalletChannel
    ): Boolean = oldItem.name == newItem.name && oldItem.instructionSteps == newItem.instructionSteps && oldItem.isDisabled == newItem.isDisabled

    /**
     * Identity is the id alone, while contents compare the name, the instruction steps and the
     * disabled flag. A renamed channel with the same id therefore counts as the same item with
     * changed contents.
     */
    override fun areItemsTheSame(
        oldItem: CashInChannel.LoadWalletChannel,
        newItem: CashInChannel.LoadWalletChannel
    ): Boolean = oldItem.id == newItem.id
}
