/*
 * Plays two roles on the cash-in categories screen: swipe-to-refresh listener and LiveData
 * observer. onRefresh ignores kind; it clears the refresh spinner, then asks the fragment to fetch
 * channels and then balances. onChanged uses kind to pick which "view all" label to show or hide:
 * kind 1 gives the banks section and any other kind gives the remittance section.
 */
package app.cashin.categories;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

import net.dorromex.cash_in.presentation.cash_in_categories.CashInCategoriesFragment;

import androidx.lifecycle.Observer;
import app.dialog.DialogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CategoriesRefreshAndVisibilityObserver implements SwipeRefreshLayout.OnRefreshListener, Observer {
    public final int kind;
    /**
     * Used only by onChanged; onRefresh behaves the same for every instance.
     */
    public final CashInCategoriesFragment fragment;

    public CategoriesRefreshAndVisibilityObserver(CashInCategoriesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        CashInCategoriesFragment host = this.fragment;
        int requestCode = CashInCategoriesFragment.requestCode;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // Refreshing is set false before the fetches start, so the pull spinner is dismissed at
        // once rather than when loading ends.
        host.getViewBinding().srlRefresher.setRefreshing(false);
        // Channels are requested before balances, and that is the only ordering this listener
        // imposes.
        host.fetchChannels();
        host.fetchBalances();
    }

    @Override
    public void onChanged(Object object) {
        switch (this.kind) {
            // Here 1 is the explicit case and 0 falls to default, the reverse of the other
            // observers in this package.
            case 1:
                CashInCategoriesFragment host = this.fragment;
                // No not-null check follows, so a null value passes the cast and then throws
                // NullPointerException at booleanValue.
                Boolean it = (Boolean) object;
                int requestCode = CashInCategoriesFragment.requestCode;
                Intrinsics.checkNotNullParameter(host, "this$0");
                MaterialTextView materialTextView = host.getViewBinding().incBanks.viewAll;
                DialogUtils.setVisibleOrGone(materialTextView, it.booleanValue());
                return;
            default:
                host = this.fragment;
                it = (Boolean) object;
                requestCode = CashInCategoriesFragment.requestCode;
                Intrinsics.checkNotNullParameter(host, "this$0");
                materialTextView = host.getViewBinding().incRemittance.viewAll;
                DialogUtils.setVisibleOrGone(materialTextView, it.booleanValue());
                return;
        }
    }
}
