/*
 * Keeps typed references to a list screen's views under a ConstraintLayout root. These are a
 * RecyclerView for the items, a SwipeRefreshLayout for pull-to-refresh, a LinearProgressIndicator
 * for loading and a FrameLayout for empty content. The constructor assigns each field once, and
 * getRoot returns the root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ui.binding.SwitchableLayoutBinding;

import androidx.viewbinding.ViewBinding;

public final class ListLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * These fields are final and set once, so each binding keeps pointing at the views it was
     * built with for its whole life.
     */
    public final FrameLayout emptyContainer;
    public final LinearProgressIndicator loadingIndicator;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    public ListLayoutBinding(ConstraintLayout root, SwitchableLayoutBinding switchableLayout, FrameLayout emptyContainer,
                              LinearProgressIndicator loadingIndicator, RecyclerView recyclerView,
                              SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.emptyContainer = emptyContainer;
        this.loadingIndicator = loadingIndicator;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
