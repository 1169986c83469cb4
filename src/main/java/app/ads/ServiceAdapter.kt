/*
 * Shows the dashboard's service tiles, each with an icon and a name, and reports taps through the
 * callback given to the constructor. The diff callbacks use id as identity and compare the main
 * fields for content. Binding loads each service's logo from its URL, except the entry coded
 * "MORE", which gets a bundled icon.
 */
package app.ads

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.ui.ImageLoader
import app.ui.ValueCallback
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.app.databinding.ItemServiceBinding
import net.dorromex.dashboard.domain.Service

class ServiceAdapter(val clickListener: ValueCallback<Service>) :
    ListDiffAdapter<Service>() {

    /** The row click as a Java field (read by the Java click listeners). */
    @JvmField
    val listener: ValueCallback<Service> = clickListener

    class ServiceViewHolder(binding: ItemServiceBinding) : RecyclerView.ViewHolder(binding.root) {
        val icon: AppCompatImageView = binding.ivServiceIcon
        val nameText: MaterialTextView = binding.tvServiceName
        val card: CardView = binding.root
    }

    override fun areContentsTheSame(
        oldItem: Service,
        newItem: Service
    ): Boolean {
        // logo is not compared, so a service whose only change is its logo URL is not rebound and
        // keeps its old icon.
        return oldItem.id == newItem.id
                && oldItem.name == newItem.name
                && oldItem.code == newItem.code
                && oldItem.sequence == newItem.sequence
                && oldItem.hasAccess == newItem.hasAccess

    }

    override fun areItemsTheSame(
        oldItem: Service,
        newItem: Service
    ): Boolean = oldItem.id == newItem.id

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val myHolder = holder as ServiceViewHolder
        // Reads the holder's current bindingAdapterPosition instead of pos; the two are equal
        // while the adapter is bound normally.
        val currentItem = items[holder.bindingAdapterPosition]

        // The "MORE" tile has no remote logo and uses a local drawable; every other code loads its
        // logo URL with a placeholder shown until it arrives.
        if (currentItem.code == "MORE") {
            myHolder.icon.setImageResource(R.drawable.ic_service_icon_more)
        } else {
            with(holder) {
                ImageLoader.loadUrl(currentItem.logo, icon, R.drawable.ic_placeholder)
            }
        }
        myHolder.nameText.text = currentItem.name

        // The listener is replaced on each bind and captures that bind's item, so a recycled card
        // reports the service it currently shows.
        myHolder.card.setOnClickListener {
            clickListener.invoke(currentItem)
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_service, viewGroup, false)
        val binder = ItemServiceBinding.bind(view)

        return ServiceViewHolder(binder)
    }

}
