/*
 * Connects ViewAllRfidFragment's swipe-to-refresh gesture and its provider list updates. A pull
 * asks the view model to fetch providers again, and each emitted list is handed to the fragment's
 * adapter.
 */
package app.rfid.view;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import java.util.List;

import net.dorromex.dashboard.presentation.bottomnav.home.rfid.ViewAllRfidFragment;

public final class ViewAllRfidRefreshListener implements SwipeRefreshLayout.OnRefreshListener, Observer {
    public final ViewAllRfidFragment fragment;

    public ViewAllRfidRefreshListener(ViewAllRfidFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        ViewAllRfidFragment fragment = this.fragment;
        fragment.getViewModel().fetchProviders(false);
        // The swipe spinner is dismissed right after the request is made, not when loading ends.
        fragment.getBinding().swipeRefresh.setRefreshing(false);
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        ViewAllRfidFragment fragment = this.fragment;
        List list = (List) obj;
        fragment.getAdapter().submitList(list);
    }
}
