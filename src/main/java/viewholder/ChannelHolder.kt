/*
 * Holds one inflated partner row and keeps its name and logo views, so binding does not look them
 * up again.
 */
package viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.dorromex.app.R

/**
 * One row of a partner list: the partner's logo and name.
 */
class ChannelHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Resolved once when the holder is built; the layout must contain tv_name, or the non-null
     * assignment fails here.
     */
    val nameView: TextView = view.findViewById(R.id.tv_name)
    val logoView: ImageView = view.findViewById(R.id.iv_logo)

    companion object {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        fun create(parent: ViewGroup): ChannelHolder = ChannelHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_receiving_partner, parent, false)
        )
    }
}
