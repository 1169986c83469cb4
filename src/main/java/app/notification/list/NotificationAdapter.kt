/*
 * Binds Notification items to rows inflated from ItemNotificationBinding and keeps the list
 * current by diffing through DIFF. Items are matched by id, and a matched item whose contents
 * differ is rebound in place. Every bind rewrites the text, font, unread dot and background. It
 * then sets new listeners that pass the item and its current adapter position to itemListener.
 */
package app.notification.list

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import net.dorromex.app.R
import net.dorromex.notification.databinding.ItemNotificationBinding
import net.dorromex.notification.domain.Notification

/**
 * Rows of the notification centre: unread ones in bold with a dot, selected ones highlighted.
 * Taps go to [itemListener].
 */
class NotificationAdapter :
    ListAdapter<Notification, NotificationAdapter.NotificationViewHolder>(DIFF) {

    /**
     * Looked up on each tap rather than at bind time, so a listener set later also reaches rows
     * already shown; null ignores taps.
     */
    var itemListener: NotificationItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder =
        NotificationViewHolder(
            ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.tvTitle.text = item.title
        binding.tvMessage.text = item.message
        binding.tvDate.text = item.createdAt
        // Both styles are set explicitly, since a recycled holder may still show the previous
        // row's bold title or highlight.
        binding.tvTitle.setTypeface(null, if (item.isRead) Typeface.NORMAL else Typeface.BOLD)
        binding.ivUnread.isVisible = !item.isRead
        binding.root.setBackgroundColor(
            ContextCompat.getColor(
                binding.root.context,
                if (item.isSelected) R.color.dashboard_card else R.color.white
            )
        )
        binding.root.setOnClickListener {
            // The position is read when the tap happens, so a row that has moved since binding
            // reports its current place.
            itemListener?.onItemClick(item, holder.bindingAdapterPosition, it)
        }
        binding.root.setOnLongClickListener {
            // With no listener, the long press is not consumed.
            itemListener?.onItemLongClick(item, holder.bindingAdapterPosition, it) ?: false
        }
        binding.ivMenu.setOnClickListener {
            itemListener?.onMenuIconPressed(item, holder.bindingAdapterPosition, it)
        }
    }

    class NotificationViewHolder(val binding: ItemNotificationBinding) :
        RecyclerView.ViewHolder(binding.root)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Notification>() {
            override fun areItemsTheSame(oldItem: Notification, newItem: Notification) =
                oldItem.id == newItem.id

            // Any difference by Notification's equals rebinds the row.
            override fun areContentsTheSame(oldItem: Notification, newItem: Notification) =
                oldItem == newItem
        }
    }
}
