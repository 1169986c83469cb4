/*
 * Shows Favorite entries in a RecyclerView as headers and items, using each entry's Type ordinal
 * as the view type. onCreateViewHolder inflates the header layout for HEADER and the item layout
 * for every other type, checking the required children before binding. onBindViewHolder casts the
 * holder for the same type and fills it. Clicks go to the nullable listener. The diff callbacks
 * match entries by type and name and compare their contents with equals.
 */
package app.favorite

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import android.view.LayoutInflater
import com.google.android.material.textview.MaterialTextView
import net.dorromex.dashboard.databinding.ItemFavoriteBinding as SwitchableLayoutBinding
import net.dorromex.dashboard.databinding.ItemFavoriteHeaderBinding as IncludedLayoutBinding
import net.dorromex.app.R
import net.dorromex.dashboard.domain.Favorite
import app.ui.ImageLoader
import androidx.viewbinding.ViewBindings

class FavoriteAdapter : ListDiffAdapter<Favorite>() {

    /**
     * Each click handler reads this when it fires, not when it is bound, so replacing it affects
     * rows already on screen; while it is null, clicks do nothing.
     */
    @JvmField
    var listener: FavoriteClickListener? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // HEADER gets its own view type, and each other type gets its own ordinal, but all of
        // those fall to the item layout in onCreateViewHolder.
        return items[position].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item.type) {
            Favorite.Type.HEADER -> {
                val headerHolder = holder as HeaderViewHolder
                headerHolder.title.setText(item.name)
                headerHolder.viewAllButton.isVisible = item.showViewMore
                // View all reports the header's subType when it has one, and otherwise the
                // header's own type, HEADER.
                headerHolder.viewAllButton.setOnClickListener { listener?.onViewAllClick(item.subType ?: item.type) }
            }

            else -> {
                // This cast holds because onCreateViewHolder returns an item holder for every view
                // type other than HEADER's ordinal.
                val itemHolder = holder as FavoriteItemViewHolder
                itemHolder.container.setOnClickListener { listener?.onItemClick(item) }
                itemHolder.name.setText(item.name)
                ImageLoader.loadUrl(
                    item.logo,
                    itemHolder.logo,
                    placeHolder = R.drawable.ic_placeholder
                )
                itemHolder.favoriteButton.setOnClickListener { listener?.onFavoriteToggled(item) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Favorite.Type.HEADER.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_header, parent, false)
                // Id of the first required child that could not be found
                var missingId = R.id.btn_view_all
                // The checks run in order, and missingId moves on before each lookup, so the
                // exception names the first child that is absent.
                val viewAllButton = ViewBindings.findChildViewById<View>(view, R.id.btn_view_all) as AppCompatButton?
                if (viewAllButton != null) {
                    missingId = R.id.tv_title
                    val title = ViewBindings.findChildViewById<View>(view, R.id.tv_title) as AppCompatTextView?
                    if (title != null) {
                        return HeaderViewHolder(IncludedLayoutBinding.bind(view as ConstraintLayout))
                    }
                }
                // Reached only when a lookup returned null; getResourceName turns the id into its
                // full resource name for the message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_favorite, parent, false)
                // Same chain as the header branch: border_view, ib_favorite, iv_logo and tv_name
                // are each checked before the layout is bound.
                var missingId = R.id.border_view
                val borderView = ViewBindings.findChildViewById<View>(view, R.id.border_view)
                if (borderView != null) {
                    missingId = R.id.ib_favorite
                    val favoriteButton = ViewBindings.findChildViewById<View>(view, R.id.ib_favorite) as AppCompatImageButton?
                    if (favoriteButton != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException before the remaining checks run.
                        val layout = view as ConstraintLayout
                        missingId = R.id.iv_logo
                        val logo = ViewBindings.findChildViewById<View>(view, R.id.iv_logo) as AppCompatImageView?
                        if (logo != null) {
                            missingId = R.id.tv_name
                            val name = ViewBindings.findChildViewById<View>(view, R.id.tv_name) as MaterialTextView?
                            if (name != null) {
                                return FavoriteItemViewHolder(
                                    SwitchableLayoutBinding.bind(layout)
                                )
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    override fun areItemsTheSame(oldItem: Favorite, newItem: Favorite): Boolean {
        // Two entries of one type with equal names count as the same row, so the diff treats them
        // as one moved or changed item.
        return oldItem.type == newItem.type && oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: Favorite, newItem: Favorite): Boolean {
        // Relies on Favorite's equals, so a row is rebound only when equals reports a change.
        return oldItem == newItem
    }

    class FavoriteItemViewHolder(binding: SwitchableLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        val logo = binding.ivLogo
        val name = binding.tvName as MaterialTextView
        val favoriteButton = binding.ibFavorite as AppCompatImageButton
        val container = binding.itemContainer as ConstraintLayout
    }

    class HeaderViewHolder(binding: IncludedLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        val title = binding.tvTitle as AppCompatTextView
        val viewAllButton = binding.btnViewAll as AppCompatButton
    }

    /**
     * The older click contract (a header's type, an item): FavoriteClickListener implements it
     * by forwarding to onViewAllClick / onItemClick.
     */
    interface Listener {
        fun onTypeClick(type: Favorite.Type)
        fun onFavoriteClick(favorite: Favorite)
    }

    /**
     * Implementers supply onViewAllClick, onItemClick and onFavoriteToggled; both Listener methods
     * default to forwarding to the first two.
     */
    interface FavoriteClickListener : Listener {
        override fun onTypeClick(type: Favorite.Type) = onViewAllClick(type)
        override fun onFavoriteClick(favorite: Favorite) = onItemClick(favorite)

        fun onViewAllClick(type: Favorite.Type)
        fun onItemClick(favorite: Favorite)

        fun onFavoriteToggled(favorite: Favorite)
    }
}
