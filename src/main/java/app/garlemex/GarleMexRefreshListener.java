/*
 * Connects GarleMexFragment's swipe-to-refresh gesture and one of its Integer LiveData streams to
 * the screen. A pull asks the view model to reload favorites, and each emitted position is redrawn
 * in the fragment's adapter.
 */
package app.garlemex;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.dorromex.pay_bills.presentation.favorite_billers.GarleMexFragment;

import kotlin.jvm.internal.Intrinsics;

public final class GarleMexRefreshListener implements Observer, SwipeRefreshLayout.OnRefreshListener {
    public final GarleMexFragment fragment;

    public GarleMexRefreshListener(GarleMexFragment garleMexFragment) {
        this.fragment = garleMexFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        GarleMexFragment fragment = this.fragment;
        int initialPage = GarleMexFragment.INITIAL_PAGE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The flags are passed as false then true. The spinner started by this pull is turned off
        // by GarleMexResultObserver kind 0 when a false loading value arrives.
        fragment.getViewModel().loadFavorites(false, true);
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        GarleMexFragment fragment = this.fragment;
        Integer position = (Integer) obj;
        int initialPage = GarleMexFragment.INITIAL_PAGE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        RecyclerView.Adapter adapter = fragment.getAdapter();
        Intrinsics.checkNotNullExpressionValue(position, "it");
        // Only the row at the emitted index is rebound. For example, an emission of 3 redraws row
        // 3 and leaves the rest of the list alone.
        adapter.notifyItemChanged(position.intValue());
    }
}
