/*
 * Lists location strings in a RecyclerView and reports the tapped one to the listener passed in.
 * Rows come from the items kept by ListDiffAdapter, and each string is bound into one row layout.
 * Two strings count as the same row only when they are equal.
 */
package app.rfid.locations

import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import net.dorromex.dashboard.databinding.ItemRfidLocationBinding as IncludedLayoutBinding
import app.ui.setDebouncedClickListener

class RfidLocationListAdapter(private val listener: OnLocationClickListener) : ListDiffAdapter<String>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       val item = (holder as RfidLocationViewHolder)
        val locationValue = items[position]

        item.locationText.setText(locationValue)


        // Set again on every bind, replacing the listener of a recycled row, so a tap reports the
        // string bound at that moment.
        holder.itemView.setDebouncedClickListener {
            listener.onLocationClick(locationValue)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RfidLocationViewHolder(
            IncludedLayoutBinding.inflate(
                LayoutInflater.from(parent.context)
                , parent
                , false
            )
        )
    }
    /**
     * A string is its own identity, so duplicate strings count as one item in the diff.
     */
    override fun areItemsTheSame(
        oldItem: String,
        newItem: String
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: String,
        newItem: String
    ): Boolean {
        return oldItem == newItem
    }

    class RfidLocationViewHolder(binding: IncludedLayoutBinding): RecyclerView.ViewHolder(binding.root) {
        val locationText = binding.tvRfidLoc

    }
    interface OnLocationClickListener {
        fun onLocationClick(location: String)
    }
}
