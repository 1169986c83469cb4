package app.weldelin.providers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.dorromex.app.R

/**
 * One provider tile of the digital goods lists: the provider's logo above its name.
 */
class ProviderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val logoView: ImageView = view.findViewById(R.id.iv_logo)
    val nameView: TextView = view.findViewById(R.id.tv_name)

    companion object {
        fun create(parent: ViewGroup): ProviderViewHolder = ProviderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_provider, parent, false)
        )
    }
}
