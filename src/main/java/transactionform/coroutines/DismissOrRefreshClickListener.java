/*
 * Handles clicks on the add-favorite-biller fragment. For type 0 it dismisses the close-app dialog
 * and stays on the screen. For any other type it asks the fragment's view model for the available
 * balance again.
 */
package transactionform.coroutines;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.view.View;

import net.dorromex.transaction_form.presentation.form.AddFavoriteBillerFormFragment;

public final class DismissOrRefreshClickListener implements View.OnClickListener {
    public final AddFavoriteBillerFormFragment fragment;
    public final int type;

    public DismissOrRefreshClickListener(AddFavoriteBillerFormFragment addFavoriteBillerFormFragment, int type) {
        this.type = type;
        this.fragment = addFavoriteBillerFormFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                Dialog closeAppDialog = this.fragment.closeAppDialog;
                if (closeAppDialog == null) {
                    // Throws if the dialog was never assigned, so this case needs the fragment to
                    // have built its close-app dialog first.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("closeAppDialog");
                    throw null;
                }
                closeAppDialog.dismiss();
                break;
            }
            default: {
                AddFavoriteBillerFormFragment fragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                int defaultIndex = AddFavoriteBillerFormFragment.DEFAULT_FLAG;
                // The call's return value, if any, is not used here; no dialog is touched on this
                // path.
                fragment.getViewModel().getAvailableBalance();
                break;
            }
        }
    }
}
