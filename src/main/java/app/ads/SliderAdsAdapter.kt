/*
 * Shows the slider's ad pages, loading each ad's image from its URL. Identity is the ad id;
 * content is the image and target URLs. On each bind a new AdClickListener is attached to the
 * page, built from the ad, this adapter and the holder.
 */
package app.ads

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.ui.ImageLoader
import app.ui.ValueCallback
import net.dorromex.app.R
import net.dorromex.app.databinding.ItemSliderAdBinding
import net.dorromex.dashboard.domain.Ads

class SliderAdsAdapter(val clickListener: ValueCallback<Ads>) :
    ListDiffAdapter<Ads>() {

    override fun areContentsTheSame(oldItem: Ads, newItem: Ads): Boolean {
        // An ad is rebound only when its image or target URL changes; other fields are not
        // compared.
        return oldItem.imageUrl == newItem.imageUrl &&
                oldItem.advertisementUrl == newItem.advertisementUrl
    }

    override fun areItemsTheSame(oldItem: Ads, newItem: Ads): Boolean = oldItem.id == newItem.id

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val myHolder = holder as SliderAdViewHolder
        Log.d("SliderAdsAdapter", "Dev_debug:" + ("onBindViewHolder position:" + pos))
        val currentItem = items[pos]

        // A fresh listener replaces the old one on every bind, so a recycled page never keeps the
        // previous ad.
        holder.itemView.setOnClickListener(AdClickListener(currentItem, this, myHolder))

        // No placeholder is passed here, unlike the service icons.
        ImageLoader.loadUrl(currentItem.imageUrl, myHolder.adImage)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_slider_ad, viewGroup, false)
        val binder = ItemSliderAdBinding.bind(view)

        return SliderAdViewHolder(binder)
    }

    inner class SliderAdViewHolder(binding: ItemSliderAdBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val adImage = binding.ivAd
    }
}
