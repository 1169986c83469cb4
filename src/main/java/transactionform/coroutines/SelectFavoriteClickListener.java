/*
 * Confirms a saved-account deletion. On click it marks the fragment's view model as loading and
 * asks it to delete the saved account with the id captured at construction.
 */
package transactionform.coroutines;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;


import net.dorromex.transaction_form.presentation.form.TransactionFormFragment;

public final class SelectFavoriteClickListener implements View.OnClickListener {

    public final TransactionFormFragment fragment;
    /**
     * Holds the id passed as favoriteId; TransactionActionClickListener passes the merchant id, or
     * 0 when there is no merchant.
     */
    public final int merchantId;

    public SelectFavoriteClickListener(TransactionFormFragment transactionFormFragment, int favoriteId) {
        this.fragment = transactionFormFragment;
        this.merchantId = favoriteId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TransactionFormFragment this$0 = this.fragment;
        int favoriteId = this.merchantId;
        int defaultIndex = TransactionFormFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        TransactionFormViewModel transactionFormViewModelVm = this$0.vm();
        transactionFormViewModelVm.loading.setValue(Boolean.TRUE);
        // The view model deletes the account and then fires navigate, which closes the screen.
        transactionFormViewModelVm.deleteSavedAccount(favoriteId);
    }
}
