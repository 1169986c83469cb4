/*
 * Serves both as the swipe-to-refresh handler and as a LiveData observer for the pending
 * request-money screen, acting on the fragment it is given. A refresh asks the fragment's view
 * model to reload pending requests. Each observed Boolean switches between the no-results block
 * and its footer message.
 */
package app.requestmoney;

import android.view.View;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;

import app.coroutines2.Intrinsics;

import app.dialog.DialogUtils;

import com.google.android.material.textview.MaterialTextView;

import net.dorromex.request_money.presentation.pending.PendingRequestMoneyFragment;

import net.dorromex.request_money.databinding.FragmentPendingRequestMoneyBinding;

public final class PendingRequestsListener implements Observer, SwipeRefreshLayout.OnRefreshListener {
    public final PendingRequestMoneyFragment fragment;

    public PendingRequestsListener(PendingRequestMoneyFragment pendingRequestMoneyFragment) {
        this.fragment = pendingRequestMoneyFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        PendingRequestMoneyFragment pendingRequestMoneyFragment = this.fragment;
        int defaultIndex = PendingRequestMoneyFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(pendingRequestMoneyFragment, "this$0");
        // Only starts a reload through the view model and changes nothing on screen directly.
        pendingRequestMoneyFragment.getViewModel().loadPendingRequests(false, true);
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        BaseFragment baseFragment = this.fragment;
        // The observed value is cast to Boolean, so any other type throws ClassCastException, and
        // a null value throws NullPointerException by the time it is negated for the footer.
        Boolean isEmpty = (Boolean) obj;
        int defaultIndex = PendingRequestMoneyFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(baseFragment, "this$0");
        // The fragment's binding must be a FragmentPendingRequestMoneyBinding, otherwise this cast
        // throws ClassCastException.
        View layout = ((FragmentPendingRequestMoneyBinding) baseFragment.getBinding()).includeNoResultsFound.getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "viewBinding.includeNoResultsFound.root");
        // The footer inside the same include gets the negated flag, so true shows the block
        // without its footer, and false hides the block while marking the footer visible within
        // it.
        DialogUtils.setVisibleOrGone(layout, isEmpty);
        MaterialTextView materialTextView = ((FragmentPendingRequestMoneyBinding) baseFragment.getBinding()).includeNoResultsFound.tvFooterMessage;
        Intrinsics.checkNotNullExpressionValue(materialTextView, "viewBinding.tvFooterMessage");
        DialogUtils.setVisibleOrGone(materialTextView, !isEmpty);
    }
}
