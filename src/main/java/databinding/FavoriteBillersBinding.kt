/*
 * Holds views that were already found as @JvmField fields, so Java callers read them without
 * getters. The constructor only stores them, and the root layout stays private, reachable only
 * through getRoot.
 */
package databinding

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.ui.binding.AppBarBinding

/**
 * The views of the favorite billers screen (layout fragment_favorite_billers), bound by
 * GarleMexFragment's inflater.
 */
class FavoriteBillersBinding(
    private val rootView: ConstraintLayout,
    @JvmField val includeToolbar: AppBarBinding,
    @JvmField val pbLoadingMoreItem: ProgressBar,
    @JvmField val rvFavorites: RecyclerView,
    @JvmField val swipeRefresh: SwipeRefreshLayout
) : ViewBinding {
    /**
     * Returns the ConstraintLayout given to the constructor, typed as View to match ViewBinding.
     */
    override fun getRoot(): View = rootView
}
