package app.bindings2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for a layout with a recycler view and a swipe refresh layout.
 */
public final class RefreshListBinding implements ViewBinding {
    /** The root container for this layout. */
    public final FrameLayout rootLayout;
    public final RecyclerView recyclerView;
    public final FrameLayout container;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * rootLayout and container are both FrameLayout, so passing them in the wrong order still
     * compiles. Only rootLayout is returned from a().
     */
    public RefreshListBinding(FrameLayout rootLayout,
                              RecyclerView recyclerView,
                              FrameLayout container,
                              SwipeRefreshLayout swipeRefresh) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.container = container;
        this.swipeRefresh = swipeRefresh;
    }

    /** Returns the root container of this layout. */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
