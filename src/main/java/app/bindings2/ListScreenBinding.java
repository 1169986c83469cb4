/*
 * Groups the views of a list screen so callers reach them as fields instead of looking them up.
 * The constructor copies its arguments into final fields once, and getRoot exposes the outer
 * layout as the view to attach.
 */
package app.bindings2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

import binding.ToolbarBinding;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for a screen with a toolbar, a progress bar, three lists, a swipe refresh layout
 * and several text views.
 */
public final class ListScreenBinding implements ViewBinding {
    /**
     * Containers for the empty, error and loading states, each paired with one of the text views
     * below.
     */
    public final ConstraintLayout emptyView;
    public final ConstraintLayout errorView;
    public final ConstraintLayout loadingView;
    /** Root container of the screen layout. */
    public final ConstraintLayout root;
    /**
     * Nested binding, so toolbar views are reached through its own fields.
     */
    public final ToolbarBinding toolbar;
    public final MaterialTextView tvEmpty;
    public final MaterialTextView tvLoading;
    public final MaterialTextView tvError;
    public final ProgressBar progressBar;
    public final RecyclerView primaryList;
    public final RecyclerView secondaryList;
    public final RecyclerView tertiaryList;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Parameters run in a different order from the fields: tvError precedes tvLoading here, so
     * callers must follow this signature, not the declaration order.
     */
    public ListScreenBinding(ConstraintLayout root,
                             ConstraintLayout emptyView,
                             ConstraintLayout errorView,
                             ConstraintLayout loadingView,
                             ToolbarBinding toolbar,
                             ProgressBar progressBar,
                             RecyclerView primaryList,
                             RecyclerView secondaryList,
                             RecyclerView tertiaryList,
                             SwipeRefreshLayout swipeRefresh,
                             MaterialTextView tvEmpty,
                             MaterialTextView tvError,
                             MaterialTextView tvLoading,
                             MaterialTextView extraText1,
                             MaterialTextView extraText2,
                             MaterialTextView extraText3) {
        // Every stored field is assigned exactly once here, and being final they stay fixed after
        // construction.
        this.root = root;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.tertiaryList = tertiaryList;
        this.swipeRefresh = swipeRefresh;
        this.tvEmpty = tvEmpty;
        this.tvError = tvError;
        this.tvLoading = tvLoading;
    }

    /** Returns the root container of this layout binding. */
    @Override
    public View getRoot() {
        // Same object as the root field, so changes made through either reference affect one view.
        return root;
    }
}
