/*
 * Groups the views of a refreshable list screen under a ConstraintLayout root: a toolbar binding,
 * a SwitchableLayoutBinding empty state, a progress bar, a RecyclerView, a SwipeRefreshLayout and
 * a title label.
 */
package ui.binding;

import app.binding.ItemDetailBinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class ProgressListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ItemDetailBinding toolbarBinding;
    public final SwitchableLayoutBinding emptyState;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final MaterialTextView titleText;

    /**
     * includeNoDataLayout is stored as emptyState and progressLoading as progressBar;
     * includeToolbar becomes toolbarBinding and tvTitle becomes titleText.
     */
    public ProgressListBinding(ConstraintLayout root, ItemDetailBinding includeToolbar, SwitchableLayoutBinding includeNoDataLayout, ProgressBar progressLoading, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, MaterialTextView tvTitle) {
        this.root = root;
        this.toolbarBinding = includeToolbar;
        this.emptyState = includeNoDataLayout;
        this.progressBar = progressLoading;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.titleText = tvTitle;
    }

    /**
     * Returns the outer ConstraintLayout, not the root of either nested binding.
     */
    @Override
    public View getRoot() {
        return this.root;
    }
}
