/*
 * Lists bank accounts as radio-button rows with masked account numbers, and keeps one selected row
 * by adapter position in selectedPosition. Checking a row's button moves the selection and rebinds
 * the old and new rows so only one stays checked. When selectable is true, each row also shows an
 * unlink button that passes its account to the accounts callback; listener exposes that same
 * callback as a Java field.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.ListDiffAdapter
import app.databinding.ItemLinkBankAccountBinding
import app.dialog.setVisibleOrGone
import app.ui.ValueCallback2
import com.google.android.material.radiobutton.MaterialRadioButton
import net.dorromex.app.R
import net.dorromex.core.domain.BankAccount

class SelectBankAccountAdapter(
    val accounts: ValueCallback2<BankAccount>? = null,
    val selectable: Boolean = false
): ListDiffAdapter<BankAccount>() {
    // The accounts callback under the name the Java click handlers read.
    @JvmField
    val listener: ValueCallback2<BankAccount>? = accounts

    /**
     * Starts at 0, so the first row is checked until the user picks another.
     */
    @JvmField var selectedPosition = 0

    // R8 name of notifyItemChanged(position), as app.adapter.CheckedChangeListener calls it.
    fun f(position: Int) = notifyItemChanged(position)

    class SelectAccountViewHolder(binding: ItemLinkBankAccountBinding) : RecyclerView.ViewHolder(binding.root) {
        // R8 name of getBindingAdapterPosition(), as CheckedChangeListener calls it.
        fun e(): Int = bindingAdapterPosition

        val radioButton: MaterialRadioButton = binding.rbSelectAccount
        val unlinkButton: AppCompatImageView = binding.ivUnlinkAccount
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position
    }

    override fun getItemId(position: Int): Long {
        // Ids derive from the same bankIdOrToken key that areItemsTheSame matches on.
        return items[position].bankIdOrToken.hashCode().toLong()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SelectAccountViewHolder

        val account = items[holder.bindingAdapterPosition]
        val isChecked = position == selectedPosition

        // Without selectable, the unlink button is gone and no click listener is attached to it.
        holder.unlinkButton.setVisibleOrGone(selectable)
        if (selectable) {
            holder.unlinkButton.setOnClickListener {
                accounts?.invoke(account)
            }
        }

        holder.radioButton.isChecked = isChecked

        holder.radioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Example: with row 0 selected, checking row 2 sets selectedPosition to 2 and
                // rebinds rows 0 and 2, which unchecks row 0; re-checking the selected row changes
                // nothing.
                if (selectedPosition != position) {
                    val previous = selectedPosition
                    selectedPosition = position

                    notifyItemChanged(previous)
                    notifyItemChanged(selectedPosition)
                }
            }
        }

        // Replace all but the last four characters with "x"
        holder.radioButton.text = account.accountNo?.run {
            val originalString = this

            // Values already containing "x", in either case, are shown as they are. A null
            // accountNo gives null text. Example: "1234567890" becomes "xxxxxx7890". Values with
            // fewer than four characters are shown as they are.
            if (!this.contains("x", ignoreCase = true) && originalString.length >= 4) {
                // For "1234567890", startText is "123456", so six x's replace the first six
                // characters.
                val startText = originalString.substring(0, originalString.length - 4)

                val numLength = startText.length
                val newText =
                    buildString { repeat(numLength) { append("x") } }

                replaceRange(0, originalString.length - 4, newText).toString()
            } else
                this
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_link_bank_account, parent, false)
        // missingId follows the lookups in order, so the exception names the unlink view when it
        // is absent and the radio button otherwise.
        var missingId = R.id.iv_unlink_account
        val unlinkView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_unlink_account)
        if (unlinkView != null) {
            missingId = R.id.rb_select_account
            val selectButton = ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.rb_select_account)
            if (selectButton != null) {
                val layout = view as ConstraintLayout
                val binding = ItemLinkBankAccountBinding.bind(layout)
                return SelectAccountViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun areContentsTheSame(
        oldItem: BankAccount,
        newItem: BankAccount
    ): Boolean {
        // Only accountNo, the one field shown as text, makes a matching row rebind.
        return oldItem.accountNo == newItem.accountNo
    }

    override fun areItemsTheSame(oldItem: BankAccount, newItem: BankAccount): Boolean {
        return oldItem.bankIdOrToken == newItem.bankIdOrToken
    }
}
