/*
 * Shows Location entries as rows with a logo, name, address and divider, and reports row clicks to
 * a callback. onCreateViewHolder inflates each row and caches its views in a LocationViewHolder.
 * onBindViewHolder then fills those views from items. The two comparison overrides tell
 * ListDiffAdapter when two entries match.
 */
package ui.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.ui.ImageLoader
import app.ui.ValueCallback2
import app.dialog.setVisibleOrGone
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.app.databinding.ItemGeoLocationBinding
import net.dorromex.transaction_form.domain.Location

class LocationAdapter(
    private val clickListener: ValueCallback2<Location>
) : ListDiffAdapter<Location>() {
    // The click callback under the name the Java click handlers read.
    @JvmField
    val listener: ValueCallback2<Location> = clickListener


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LocationViewHolder
        val item = items[holder.bindingAdapterPosition]
        // The lambda keeps the item read at bind time, so a click reports that Location.
        holder.itemView.setOnClickListener { clickListener(item) }

        // With a null logo the load is skipped and the view is left as it is.
        item.logo?.run {
            ImageLoader.loadUrl(this, holder.logo, R.drawable.ic_placeholder)
        }
        holder.merchantName.text = item.name
        holder.merchantAddress.text = item.address
        // Only the last row hides its divider: with 3 items, position 2 gives 3 - 1 != 2, which is
        // false, so it is gone.
        holder.divider.setVisibleOrGone(items.size - 1 != holder.bindingAdapterPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LocationViewHolder(
            ItemGeoLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Two entries count as the same item only when all five fields match.
     */
    override fun areItemsTheSame(oldItem: Location, newItem: Location): Boolean {
        return (
            oldItem.name == newItem.name
                && oldItem.address == newItem.address
                && oldItem.logo == newItem.logo
                && oldItem.latitude == newItem.latitude
                && oldItem.longitude == newItem.longitude
            )
    }

    /**
     * Contents are judged by name alone.
     */
    override fun areContentsTheSame(oldItem: Location, newItem: Location): Boolean {
        return oldItem.name == newItem.name
    }

    class LocationViewHolder(binding: ItemGeoLocationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val logo: AppCompatImageView = binding.ivLogo
        val merchantName: MaterialTextView = binding.tvMerchantName
        val merchantAddress: MaterialTextView = binding.tvMerchantAddress
        val divider: View = binding.divider
    }
}
