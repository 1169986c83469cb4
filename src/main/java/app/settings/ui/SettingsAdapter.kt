/*
 * Shows Settings items in a RecyclerView by inflating item_settings rows into view holders. On
 * bind, it passes each holder and its item to the constructor lambda. Row creation checks for the
 * required child views first and fails, naming the resource, when one is absent. Diffing compares
 * items by identity.
 */
package app.settings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.ListDiffAdapter
import net.dorromex.settings.databinding.ItemSettingsBinding as ItemDetailBinding
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.settings.constant.Settings

class SettingsAdapter(val onItemClick: (SettingsViewHolder, Settings) -> Unit) : ListDiffAdapter<Settings>() {

    override fun getItemCount(): Int = items.size

    class SettingsViewHolder(binding: ItemDetailBinding): RecyclerView.ViewHolder(binding.root) {
        val icon: AppCompatImageView = binding.ivIcon
        val title: MaterialTextView = binding.tvTitle
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns a SettingsViewHolder.
        val viewHolder = holder as SettingsViewHolder
        val item = items[position]
        onItemClick.invoke(viewHolder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.item_settings, parent, false)
        // id of the first required view that could not be found
        var missingId = R.id.iv_change_mpin_options
        val changeMpinOptions = ViewBindings.findChildViewById<AppCompatImageView>(item, R.id.iv_change_mpin_options)
        // Each nested step moves missingId to the next view before looking it up, so the error
        // names the first missing view. For example, if iv_icon is absent, missingId is still
        // iv_icon when the throw runs.
        if (changeMpinOptions != null) {
            missingId = R.id.iv_icon
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(item, R.id.iv_icon)
            if (icon != null) {
                missingId = R.id.tv_title
                val title = ViewBindings.findChildViewById<MaterialTextView>(item, R.id.tv_title)
                if (title != null) {
                    // The root must be a ConstraintLayout; any other root type makes this cast
                    // throw.
                    val binding = ItemDetailBinding.bind(item as ConstraintLayout)
                    return SettingsViewHolder(binding)
                }
            }
        }
        val resourceName = item.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Only the same instance counts as the same item, so equal but distinct objects are treated as
     * changed.
     */
    override fun areItemsTheSame(oldItem: Settings, newItem: Settings): Boolean = oldItem === newItem

    override fun areContentsTheSame(oldItem: Settings, newItem: Settings): Boolean = oldItem === newItem

}
