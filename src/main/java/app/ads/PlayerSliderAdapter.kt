/*
 * Draws the slider's page indicators as a row of dots, one per SliderIndicatorItem. The diff
 * callbacks treat the index as an item's identity and its selected flag as its content, so moving
 * the selection rebinds only the dots whose flag changed. Binding picks a selected or plain circle
 * drawable for each dot.
 */
package app.ads

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import net.dorromex.app.R
import net.dorromex.app.databinding.ItemSliderAdIndicatorBinding
import net.dorromex.dashboard.domain.SliderIndicatorItem

class PlayerSliderAdapter : ListDiffAdapter<SliderIndicatorItem>() {

    override fun areContentsTheSame(
        oldItem: SliderIndicatorItem,
        newItem: SliderIndicatorItem
    ): Boolean {
        // A dot counts as unchanged only if both its selection and its index match.
        return oldItem.selected == newItem.selected  &&
               oldItem.index == newItem.index
    }

    override fun areItemsTheSame(
        oldItem: SliderIndicatorItem,
        newItem: SliderIndicatorItem
    ): Boolean {
        // Dots at the same index count as the same row, so a selection change is treated as an
        // update in place.
        return oldItem.index == newItem.index
    }


    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // The cast holds because onCreateViewHolder only ever returns IndicatorViewHolder.
        val myHolder = holder as IndicatorViewHolder
        val currentItem = items[pos]

        Log.d("PlayerSliderAdapter", "Dev_debug:" + ("item:" + currentItem))
        // Exactly one drawable is set on every bind, so a recycled dot never keeps the previous
        // item's image.
        if (currentItem.selected) {
            myHolder.indicatorImage.setImageResource(R.drawable.ic_white_background_selected)
        } else {
            myHolder.indicatorImage.setImageResource(R.drawable.ic_white_circle)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_slider_ad_indicator, viewGroup, false)
        val binder = ItemSliderAdIndicatorBinding.bind(view)

        return IndicatorViewHolder(binder)
    }

    inner class IndicatorViewHolder(binding: ItemSliderAdIndicatorBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val indicatorImage = binding.indicationImage
    }
}
