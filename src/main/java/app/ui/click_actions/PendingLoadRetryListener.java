/*
 * Click handler for one pending wallet-load row. It captures the fragment, the row position and
 * its reference number at construction. On click, it launches
 * RequestCancelPendingTransactionOtpCoroutine with the fragment's view model and those two values.
 */
package app.ui.click_actions;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import java.util.Objects;

import net.dorromex.cash_in.presentation.pendingloadwallet.PendingLoadWalletFragment;

import coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;

public final class PendingLoadRetryListener implements View.OnClickListener {

    public final PendingLoadWalletFragment fragment;

    public final int position;

    public final String refNumber;

    /**
     * Position and reference number are fixed here, so a click always uses them even if the row's
     * data has changed since.
     */
    public PendingLoadRetryListener(PendingLoadWalletFragment pendingLoadWalletFragment, int position, String refNumber) {
        this.fragment = pendingLoadWalletFragment;
        this.position = position;
        this.refNumber = refNumber;
    }

    @Override
    public final void onClick(View view) {
        PendingLoadWalletFragment pendingLoadWalletFragment = this.fragment;
        int position = this.position;
        String refNo = this.refNumber;
        Intrinsics.checkNotNullParameter(pendingLoadWalletFragment, "this$0");
        int defaultValue = PendingLoadWalletFragment.defaultValue;
        PendingLoadWalletViewModel viewModel = pendingLoadWalletFragment.getViewModel();
        Intrinsics.checkNotNullExpressionValue(refNo, "refNo");
        Objects.requireNonNull(viewModel);
        // The coroutine runs in the view model's viewModelScope, so it outlives the clicked view
        // and is cancelled only when the view model is cleared.
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null, new RequestCancelPendingTransactionOtpCoroutine(viewModel, position, refNo, null), 3, null);
    }
}
