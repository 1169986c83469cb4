/*
 * Binds providers to rows created by ProviderViewHolder, showing each provider's name and logo.
 * Each row gets a CameraPickClickListener built from the adapter, the item and 3. Row identity is
 * the provider id, and a row counts as changed when its name, code or logo differs.
 */
package app.rfid.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.auth.viewmodel.CameraPickClickListener
import app.base.ListDiffAdapter
import app.holder.ProviderViewHolder
import app.ui.ImageLoader
import app.ui.ValueCallback2
import net.dorromex.app.R
import net.dorromex.digital_goods.domain.RfidProvider

class RfidProviderAdapter(
    val providerSource: ValueCallback2<RfidProvider>
) : ListDiffAdapter<RfidProvider>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProviderViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val providerViewHolder = holder as ProviderViewHolder
        val listItem = items[providerViewHolder.bindingAdapterPosition]
        holder.itemView.setOnClickListener(
            CameraPickClickListener(
                this,
                listItem,
                3
            )
        )
        listItem.logo?.let {
            ImageLoader.loadUrl(
                it, providerViewHolder.logoView, R.drawable.ic_placeholder
            )
        }
        // Without a logo the placeholder is set directly, so a recycled row does not keep the
        // previous provider's image.
        if (listItem.logo == null) {
            providerViewHolder.logoView.setImageResource(R.drawable.ic_placeholder)
        }
        providerViewHolder.nameText.text = listItem.name
    }

    override fun areItemsTheSame(
        oldItem: RfidProvider,
        newItem: RfidProvider
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: RfidProvider,
        newItem: RfidProvider
    ): Boolean {
        // Comparing the logo as well means a changed logo URL rebinds the row and reloads its
        // image.
        return oldItem.id == newItem.id && oldItem.name == newItem.name && oldItem.code == newItem.code && oldItem.logo == newItem.logo
    }
}
