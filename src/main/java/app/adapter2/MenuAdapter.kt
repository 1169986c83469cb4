/*
 * Shows a list of Menu entries in a RecyclerView, one item_menu_with_icon row per entry, and
 * reports taps through onMenuClick. onCreateViewHolder looks up the row's child views and wraps
 * them in a ToolbarRowBinding that MenuViewHolder reads. onBindViewHolder then fills the name,
 * loads the logo resource and sets the divider for the row's position. The list comes from
 * ListDiffAdapter, and the two comparison overrides supply its item and content checks.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.ListDiffAdapter
import app.ui.ImageLoader
import app.ui.ValueCallback2
import app.ui.bindings.ToolbarRowBinding
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.request_money.domain.Menu

class MenuAdapter(@JvmField val onMenuClick: ValueCallback2<Menu>) :
    ListDiffAdapter<Menu>() {

    /**
     * Counts only the loaded entries, since this adapter adds no extra rows.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_menu_with_icon, parent, false)
        // Tracks the view looked up last, so a missing one can be named in the error
        var missingId = R.id.ib_action
        // The views are checked in the order ib_action, iv_logo, tv_name, view, and each lookup
        // runs only after the previous one succeeds. If tv_name is absent, for example, missingId
        // holds R.id.tv_name when control reaches the throw.
        val actionButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.ib_action)
        if (actionButton != null) {
            val rootLayout = view as ConstraintLayout
            missingId = R.id.iv_logo
            val logoView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_logo)
            if (logoView != null) {
                missingId = R.id.tv_name
                val nameView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_name)
                if (nameView != null) {
                    missingId = R.id.view
                    val dividerView = ViewBindings.findChildViewById<View>(view, R.id.view)
                    if (dividerView != null) {
                        val binding = ToolbarRowBinding(
                            rootLayout,
                            actionButton,
                            rootLayout,
                            logoView,
                            nameView,
                            dividerView
                        )
                        return MenuViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and getResourceName turns the stored id into
        // its full resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MenuViewHolder
        // The item is read at the holder's adapter position rather than the position argument, and
        // the click listener captures it, so a tap reports the Menu bound last.
        val item = items[viewHolder.adapterPosition]

        holder.itemView.setOnClickListener {
            onMenuClick(item)
        }
        viewHolder.nameView.text = item.name
        // The logo is loaded as a resource, with ic_placeholder passed as the placeholder
        // drawable.
        ImageLoader.loadResource(item.logo, viewHolder.logoView, R.drawable.ic_placeholder)
        // Only the last row hides its divider; every other row shows it.
        if (viewHolder.adapterPosition == itemCount - 1) {
            viewHolder.dividerView.visibility = View.GONE
        } else {
            viewHolder.dividerView.visibility = View.VISIBLE
        }
    }

    override fun areItemsTheSame(oldItem: Menu, newItem: Menu): Boolean {
        // Two menus count as the same entry only when both name and logo match, so a changed logo
        // makes them different entries.
        return (oldItem.name == newItem.name) && (oldItem.logo == newItem.logo)
    }

    override fun areContentsTheSame(oldItem: Menu, newItem: Menu): Boolean {
        // Compares names only, so every pair that areItemsTheSame accepts also passes this check.
        return oldItem.name == newItem.name
    }

    /**
     * Holds the three views that onBindViewHolder writes to, taken from the binding and cast to
     * their widget types.
     */
    class MenuViewHolder(binding: ToolbarRowBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        val logoView: AppCompatImageView = binding.logoView as AppCompatImageView
        val nameView: MaterialTextView = binding.titleText as MaterialTextView
        val dividerView: View = binding.dividerView as View
    }
}
