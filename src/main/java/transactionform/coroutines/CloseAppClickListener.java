/*
 * Handles clicks on the add-favorite-biller screen, and the type code fixed at construction picks
 * what a click does. Type 0 dismisses the fragment's close-app dialog and then finishes the host
 * activity. Every other type asks the fragment to navigate back.
 */
package transactionform.coroutines;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.view.View;

import app.base.BaseFragment;
import net.dorromex.transaction_form.presentation.form.AddFavoriteBillerFormFragment;

public final class CloseAppClickListener implements View.OnClickListener {
    public final AddFavoriteBillerFormFragment fragment;
    public final int type;

    public CloseAppClickListener(AddFavoriteBillerFormFragment addFavoriteBillerFormFragment, int type) {
        this.type = type;
        this.fragment = addFavoriteBillerFormFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 has its own case; any other value, including a negative one, falls to default and
        // navigates back.
        switch (this.type) {
            case 0: {
                AddFavoriteBillerFormFragment fragment = this.fragment;
                Dialog closeAppDialog = fragment.closeAppDialog;
                if (closeAppDialog == null) {
                    // Throws UninitializedPropertyAccessException when the dialog was never
                    // created, so the next throw null is never reached and the activity is not
                    // finished.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("closeAppDialog");
                    throw null;
                }
                closeAppDialog.dismiss();
                fragment.requireActivity().finish();
                break;
            }
            default: {
                BaseFragment baseFragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.navigateBack();
                break;
            }
        }
    }
}
