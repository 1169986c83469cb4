/*
 * Handles clicks on the add-favorite-biller fragment. Type 0 dismisses the fragment's alert dialog
 * and finishes the host activity. Any other type only dismisses the close-app dialog.
 */
package transactionform.coroutines;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.view.View;

import net.dorromex.transaction_form.presentation.form.AddFavoriteBillerFormFragment;

public final class ExitDialogClickListener implements View.OnClickListener {
    public final AddFavoriteBillerFormFragment fragment;
    public final int type;

    public ExitDialogClickListener(AddFavoriteBillerFormFragment addFavoriteBillerFormFragment, int type) {
        this.type = type;
        this.fragment = addFavoriteBillerFormFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                AddFavoriteBillerFormFragment fragment = this.fragment;
                int defaultIndex = AddFavoriteBillerFormFragment.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Reads the alertDialog field; a null value raises
                // UninitializedPropertyAccessException labelled formLoadFailedDialog, and then the
                // activity is not finished.
                Dialog formLoadFailedDialog = fragment.alertDialog;
                if (formLoadFailedDialog == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("formLoadFailedDialog");
                    throw null;
                }
                formLoadFailedDialog.dismiss();
                fragment.requireActivity().finish();
                break;
            }
            default: {
                // The default branch keeps the activity and only closes the close-app dialog, so a
                // type other than 0 never leaves the screen.
                Dialog closeAppDialog = this.fragment.closeAppDialog;
                if (closeAppDialog == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("closeAppDialog");
                    throw null;
                }
                closeAppDialog.dismiss();
                break;
            }
        }
    }
}
