package transactionform.coroutines;

import android.view.View;

import com.google.android.play.core.assetpacks.z0_2;

import net.dorromex.transaction_form.presentation.form.TransactionFormFragment;

/**
 * Used by the delete-account dialog built in TransactionActionClickListener. A click raises
 * loading and launches the delete coroutine for the captured merchant id.
 */
public final class SelectFavoriteClickListener implements View.OnClickListener {

    public final TransactionFormFragment fragment;
    public final int merchantId;

    public SelectFavoriteClickListener(TransactionFormFragment transactionFormFragment, int favoriteId) {
        this.fragment = transactionFormFragment;
        this.merchantId = favoriteId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TransactionFormFragment this$0 = this.fragment;
        // The id was fixed when the dialog was built, so it reflects the merchant at that moment,
        // and 0 if there was none.
        int favoriteId = this.merchantId;
        int defaultIndex = TransactionFormFragment.DEFAULT_INDEX;
        x7.c0_2.i(this$0, "this$0");
        TransactionFormViewModel transactionFormViewModelVm = this$0.vm();
        transactionFormViewModelVm.loading.setValue(Boolean.TRUE);
        p7.r_2 resultHolder = new p7.r_2<>();
        d0.a_2.b(z0_2.s(transactionFormViewModelVm), null, null, new TransactionFormViewModel_deleteFavoriteSvdAccount_Coroutine(resultHolder, transactionFormViewModelVm, favoriteId, null), 3, null);
        ((androidx.lifecycle.v_2) transactionFormViewModelVm.navigateLive).j(resultHolder.a);
    }
}
