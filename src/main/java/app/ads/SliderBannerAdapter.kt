/*
 * Shows banner ads, loading each one's image from its URL. Identity is the ad id; content is the
 * image and target URLs. On each bind the banner gets a new AltAdClickListener, built from the ad,
 * this adapter and the holder.
 */
package app.ads

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.ui.ImageLoader
import app.ui.ValueCallback
import net.dorromex.app.R
import net.dorromex.app.databinding.ItemSliderBannerBinding
import net.dorromex.dashboard.domain.Ads

class SliderBannerAdapter(val clickListener: ValueCallback<Ads>) :
    ListDiffAdapter<Ads>() {

    override fun areContentsTheSame(oldItem: Ads, newItem: Ads): Boolean {
        // A banner is rebound only when its image or target URL changes.
        return oldItem.imageUrl == newItem.imageUrl &&
                oldItem.advertisementUrl == newItem.advertisementUrl
    }

    override fun areItemsTheSame(oldItem: Ads, newItem: Ads): Boolean = oldItem.id == newItem.id

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val myHolder = holder as BannerViewHolder
        val currentItem = items[pos]

        // A fresh listener replaces the old one on every bind, so a recycled banner refers only to
        // the ad it now shows.
        holder.itemView.setOnClickListener(
            AltAdClickListener(
                currentItem,
                this,
                myHolder
            )
        )

        // The image load gets no placeholder argument, matching the slider ad adapter.
        ImageLoader.loadUrl(currentItem.imageUrl, myHolder.adImage)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_slider_banner, viewGroup, false)
        val binder = ItemSliderBannerBinding.bind(view)

        return BannerViewHolder(binder)
    }

    inner class BannerViewHolder(binding: ItemSliderBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val adImage = binding.ivAd
    }
}
