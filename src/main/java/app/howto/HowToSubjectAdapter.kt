/*
 * Shows a list of image URL strings as RecyclerView tiles, one per string. Binding loads the
 * string into the tile's image with a placeholder and hides the tile's progress bar once the
 * loader reports the image loaded. Holders come only from create, which checks the layout's two
 * required child views before binding.
 */
package app.howto

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.ListDiffAdapter
import app.ui.ImageLoader
import net.dorromex.dashboard.databinding.ItemHowtoSubjectBinding as CategoryTileBinding
import net.dorromex.app.R

class HowToSubjectAdapter : ListDiffAdapter<String>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HowToSubjectViewHolder.create(parent)
    }
     override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as HowToSubjectViewHolder
        val howToSubjectItem = items[vh.adapterPosition]

        // The progress bar is hidden only inside onImageLoaded, so it stays visible until the
        // loader invokes that callback.
        ImageLoader.loadUrl(
            howToSubjectItem,
            vh.ivHowTo,
            R.drawable.ic_placeholder,
            onImageLoaded = {
                vh.progressLoading.visibility = View.GONE
            }
        )
    }
    /**
     * A string is both identity and content, so rows match exactly when their strings are equal.
     */
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem

    class HowToSubjectViewHolder private constructor(binding: CategoryTileBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val ivHowTo = binding.ivHowTo as AppCompatImageView
        val progressLoading = binding.progressLoading as ProgressBar

        companion object {
            fun create(parent: ViewGroup): HowToSubjectViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_howto_subject, parent, false)
                // Look up the required child views and report the first one that is missing
                var missingId = R.id.iv_how_to
                val ivHowTo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_how_to)
                if (ivHowTo != null) {
                    // From here a failure names progress_loading: with the image view present but
                    // no progress bar, the message reports that ID.
                    missingId = R.id.progress_loading
                    val progressLoading =
                        ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_loading)
                    if (progressLoading != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        val layout = view as ConstraintLayout
                        return HowToSubjectViewHolder(
                            CategoryTileBinding.bind(layout)
                        )
                    }
                }
                // Reached only after a lookup returned null.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }
}
