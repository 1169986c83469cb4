/*
 * RecyclerView adapter for saved accounts. Each row is in one of three modes: NONE, where a tap
 * sends money and the more button edits, or a selection mode that shows a checked or unchecked
 * icon. A tap in a selection mode flips the item's own mode, reports onLoading(true) or
 * onLoading(false), and rebinds that row. A long press calls onFinished and rebinds every row.
 * Each row shows the partner name plus a number and an account name read from the meta map by
 * partner type, with the nickname as a fallback.
 */
package app.sendmoney.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.ui.ImageLoader
import app.ui.LoadStateCallback
import app.ui.ValueCallback2
import binding.ImageItemBinding
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.core.data.model.sendmoney.SaveAccountMode
import net.dorromex.core.data.model.sendmoney.SavedAccount

class SavedAccountAdapter(
    val accounts: LoadStateCallback<Any>,
) : app.base.ListDiffAdapter<SavedAccount>() {
    /** A row click sends money to the account, as the NONE mode click does. */
    @JvmField
    val listener: ValueCallback2<SavedAccount> = ValueCallback2 { accounts.onSendSavedAccount(it) }


    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val viewHolder = holder as SavedAccountViewHolder
        val item = items[viewHolder.bindingAdapterPosition]
        // selectionMode lives on the item, so it survives rebinds, and the click handlers below
        // change it in place.
        val mode = item.selectionMode

        Log.d("SavedAccountAdapter", "Dev_debug:item mode:$mode")

        // The icon is set on every bind. Only NONE shows the button; the selection modes make it
        // INVISIBLE, which keeps the row layout unchanged.
        viewHolder.actionButton.setImageResource(R.drawable.ic_more)

        when (mode) {
            SaveAccountMode.NONE -> {
                ImageLoader.loadUrl(
                    item.receivingPartner?.logo,
                    viewHolder.logo, R.drawable.ic_placeholder,
                )
                viewHolder.itemView.setOnClickListener {
                    accounts.onSendSavedAccount(item)
                }
                viewHolder.actionButton.setOnClickListener {
                    accounts.onEditSavedAccount(item)
                }
                viewHolder.actionButton.visibility = View.VISIBLE
            }

            SaveAccountMode.SELECTION -> {
                viewHolder.actionButton.visibility = View.INVISIBLE
                ImageLoader.loadResource(
                    R.drawable.ic_sendmoney_unchecked,
                    viewHolder.logo,
                    R.drawable.ic_placeholder,
                )
                viewHolder.itemView.setOnClickListener {
                    // The mode changes on the item first, then the row is rebound, so the SELECTED
                    // branch draws the checked icon.
                    item.selectionMode = SaveAccountMode.SELECTED
                    accounts.onLoading(true)
                    notifyItemChanged(viewHolder.bindingAdapterPosition)
                }
            }

            SaveAccountMode.SELECTED -> {
                viewHolder.actionButton.visibility = View.INVISIBLE
                ImageLoader.loadResource(
                    R.drawable.ic_sendmoney_checked,
                    viewHolder.logo,
                    R.drawable.ic_placeholder,
                )
                viewHolder.itemView.setOnClickListener {
                    // Taps toggle a row between SELECTION and SELECTED. No tap here moves a row
                    // into or out of NONE.
                    item.selectionMode = SaveAccountMode.SELECTION
                    accounts.onLoading(false)
                    notifyItemChanged(viewHolder.bindingAdapterPosition)
                }
            }
        }

        // Returning true consumes the long press, so the row's click listener does not fire when
        // the finger is lifted.
        viewHolder.itemView.setOnLongClickListener {
            accounts.onFinished()
            // The modes change in place, which the saved-accounts state does not emit again.
            notifyDataSetChanged()
            true
        }

        // With no receivingPartner, the name is set to null and shows as empty text, and the null
        // type falls through to the last branch.
        viewHolder.name.text = item.receivingPartner?.name
        val channel = item.receivingPartner?.type
        val meta = item.meta
        var number = ""
        var nameOnAccount = ""

        viewHolder.subtitle.visibility = View.VISIBLE
        viewHolder.description.visibility = View.VISIBLE

        // The partner type chooses which meta keys hold the number and the name. For example, a
        // MOBILE_NUMBER row with mobileNumber=12345 and no accountName shows 12345 and, after the
        // blank check, the nickname.
        if (channel == "MOBILE_NUMBER") {
            number = meta["mobileNumber"] ?: ""
            nameOnAccount = item.meta["accountName"] ?: ""
        } else if (channel == "REMITTANCE") {
            number = meta["receiverMobileNumber"] ?: ""
            // Missing parts become empty strings but the joining spaces stay, so three missing
            // parts give two spaces; isBlank treats that as empty, and the nickname is used
            // instead.
            nameOnAccount = "${meta["receiverFirstName"] ?: ""} ${meta["receiverMiddleName"] ?: ""} ${meta["receiverLastName"] ?: ""}"
        } else {
            // The lookup tries accountNo, then accountNumber, then bank_account_no, and falls back
            // to an empty string when none is present.
            number = meta["accountNo"] ?: item.meta["accountNumber"] ?: item.meta["bank_account_no"] ?: ""
            nameOnAccount = item.meta["accountName"] ?: ""
        }

        // The nickname is used when the name is empty or only whitespace.
        if (nameOnAccount.isBlank()) {
            nameOnAccount = item.nickname
        }

        viewHolder.description.text = number
        viewHolder.subtitle.text = nameOnAccount

        // No divider under the last item
        if (viewHolder.bindingAdapterPosition == items.size - 1) {
            viewHolder.divider.visibility = View.GONE
        } else {
            viewHolder.divider.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding = ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SavedAccountViewHolder(
            binding = binding,
        )
    }

    /**
     * This always returns false, so every matched item counts as changed and is rebound on an
     * update, which redraws modes that were changed in place.
     */
    override fun areContentsTheSame(
        oldItem: SavedAccount,
        newItem: SavedAccount,
    ): Boolean = false

    override fun areItemsTheSame(
        oldItem: SavedAccount,
        newItem: SavedAccount,
    ): Boolean = oldItem.id == newItem.id

    /**
     * Maps the shared image-row binding: subTitle holds the account name, subDescription holds the
     * number, and button is the more icon.
     */
    class SavedAccountViewHolder(binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val logo: AppCompatImageView = binding.logo
        val name: MaterialTextView = binding.name
        val subtitle: MaterialTextView = binding.subTitle
        val description: MaterialTextView = binding.subDescription
        val actionButton: AppCompatImageButton = binding.button
        val divider: View = binding.divider
    }
}
