/*
 * Shows payment reminders as rows with a logo, institution name, biller number and a readable
 * interval. A tap passes that row's ReminderItem to the listener given at construction.
 * onCreateViewHolder looks up six child views in a fixed order and throws, naming the first
 * missing id. The holder keeps only the four views that binding fills. For diffing, rows match by
 * biller id and reminder id together, and their contents are compared by full equality.
 */
package app.payments.reminder

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import rowbinding.ReminderRowBinding
import app.ui.ImageLoader
import app.ui.ValueCallback2
import app.util.CommonUtils
import android.view.LayoutInflater
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.pay_bills.data.constant.BillerConstants
import net.dorromex.pay_bills.domain.ReminderItem

class ReminderListAdapter(val listener: ValueCallback2<ReminderItem>) :
    ListDiffAdapter<ReminderItem>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ReminderRowHolder
        val data = items[holder.bindingAdapterPosition]
        // The URL is null when the reminder has no institution; placeHolder is the drawable passed
        // to ImageLoader along with it.
        ImageLoader.loadUrl(data.institution?.logo, holder.logoView,
            placeHolder = R.drawable.ic_placeholder)
        holder.nameView.text = data.institution?.name
        holder.numberView.text = data.billerNumber
        // Shows the first element of the first pair whose second equals reminderInterval; with no
        // match the text is set to null and the view shows nothing.
        holder.intervalView.text = BillerConstants.DUE_DATE_PAIRS
            .find { it.second == data.reminderInterval }?.first
        // The position is read again at click time because rows may have moved since binding;
        // NO_POSITION, which means the row is no longer in the adapter, is ignored.
        holder.itemView.setOnClickListener { _ ->
            val clickedPosition = holder.bindingAdapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) listener.accept(items[clickedPosition])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reminder_row, parent, false)
        // Remembers the first view that could not be found, for the error message
        var missingId = R.id.ib_favorite
        // The favourite button and the separator are only checked for presence; the holder never
        // keeps them.
        val favoriteButton = CommonUtils.findChildViewById(view, R.id.ib_favorite) as AppCompatImageButton?
        if (favoriteButton != null) {
            // The root is cast only after the first lookup succeeds, so a root of another type
            // throws ClassCastException rather than the message below.
            val layout = view as ConstraintLayout
            missingId = R.id.iv_logo
            val logoView = CommonUtils.findChildViewById(view, R.id.iv_logo) as AppCompatImageView?
            if (logoView != null) {
                missingId = R.id.tv_biller_name
                val nameView = CommonUtils.findChildViewById(view, R.id.tv_biller_name) as MaterialTextView?
                if (nameView != null) {
                    missingId = R.id.tv_biller_no
                    val numberView = CommonUtils.findChildViewById(view, R.id.tv_biller_no) as MaterialTextView?
                    if (numberView != null) {
                        missingId = R.id.tv_reminder_interval
                        val intervalView =
                            CommonUtils.findChildViewById(view, R.id.tv_reminder_interval) as MaterialTextView?
                        if (intervalView != null) {
                            missingId = R.id.view
                            val separatorView = CommonUtils.findChildViewById(view, R.id.view)
                            if (separatorView != null) {
                                val binding = ReminderRowBinding(layout, favoriteButton, layout, logoView,
                                    nameView, numberView, intervalView, separatorView)
                                return ReminderRowHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun areItemsTheSame(oldItem: ReminderItem, newItem: ReminderItem): Boolean {
        // Both ids have to match, so a row keeps its identity across updates only while neither id
        // changes.
        return oldItem.billerId == newItem.billerId && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ReminderItem, newItem: ReminderItem): Boolean {
        // Every field is compared, so an edited reminder's row is drawn again.
        return oldItem == newItem
    }

    /**
     * As an inner class, each holder also keeps a reference to its adapter.
     */
    inner class ReminderRowHolder(binding: ReminderRowBinding)
        : RecyclerView.ViewHolder(binding.root) {
        val logoView = binding.ivLogo
        val nameView = binding.tvBillerName
        val numberView = binding.tvBillerNo
        val intervalView = binding.tvReminderInterval
    }
}
