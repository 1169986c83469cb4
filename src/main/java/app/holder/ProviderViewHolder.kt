/*
 * Keeps one provider tile's logo and name views, read from the item binding once so that each bind
 * reuses them.
 */
package app.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.holder.databinding.ItemProviderBinding

/**
 * A provider tile (bank, partner, channel): its logo above its name.
 */
class ProviderViewHolder(binding: ItemProviderBinding) : RecyclerView.ViewHolder(binding.root) {

    val logoView: ImageView = binding.ivLogo
    val nameText: TextView = binding.tvName

    /**
     * Inflates without attaching, since RecyclerView adds item views itself; the parent only
     * supplies the context and layout params.
     */
    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): ProviderViewHolder =
            ProviderViewHolder(ItemProviderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
