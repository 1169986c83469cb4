/*
 * Connects an RfidFragment to two callbacks. A swipe-to-refresh gesture re-runs the fragment's
 * data observation and clears the spinner at once. Each list the observer receives is passed to
 * the fragment's ListDiffAdapter.
 */
package app.rfid.view;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.ListDiffAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import net.dorromex.dashboard.presentation.bottomnav.home.rfid.RfidFragment;

public final class RfidRefreshListener implements SwipeRefreshLayout.OnRefreshListener, Observer {

    public final RfidFragment fragment;

    public RfidRefreshListener(RfidFragment rfidFragment) {
        this.fragment = rfidFragment;
    }

    @Override
    public final void onRefresh() {
        RfidFragment rfidFragment = this.fragment;
        Intrinsics.checkNotNullParameter(rfidFragment, "this$0");
        rfidFragment.observeData();
        // The spinner is cleared as soon as observeData returns, not when a new list arrives
        // through onChanged.
        rfidFragment.getBinding().swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void onChanged(Object obj) {
        RfidFragment rfidFragment = this.fragment;
        List items = (List) obj;
        Intrinsics.checkNotNullParameter(rfidFragment, "this$0");
        ListDiffAdapter listDiffAdapter = rfidFragment.getAdapter();
        Intrinsics.checkNotNullExpressionValue(items, "it");
        listDiffAdapter.submitList(items);
    }
}
