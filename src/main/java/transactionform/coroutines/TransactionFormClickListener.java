/*
 * Handles clicks on the transaction form fragment by a type code. Type 0 dismisses the
 * logout-confirm dialog, and type 2 asks the view model to refresh. Type 1 and every value other
 * than 0 and 2 dismiss the close-app dialog. TransactionActionClickListener uses type 0 as the
 * cancel button of its delete-account confirmation, which it stores in logoutConfirmDialog before
 * showing it.
 */
package transactionform.coroutines;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.view.View;

import net.dorromex.transaction_form.presentation.form.TransactionFormFragment;

public final class TransactionFormClickListener implements View.OnClickListener {
    public final TransactionFormFragment fragment;
    public final int type;

    public TransactionFormClickListener(TransactionFormFragment transactionFormFragment, int type) {
        this.type = type;
        this.fragment = transactionFormFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                TransactionFormFragment fragment = this.fragment;
                int defaultIndex = TransactionFormFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The field is set when TransactionActionClickListener builds the delete
                // confirmation; a null value throws UninitializedPropertyAccessException.
                Dialog logoutConfirmDialog = fragment.logoutConfirmDialog;
                if (logoutConfirmDialog == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("logoutConfirmDialog");
                    throw null;
                }
                logoutConfirmDialog.dismiss();
                return;
            }
            case 1: {
                Dialog closeAppDialog = this.fragment.closeAppDialog;
                if (closeAppDialog == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("closeAppDialog");
                    throw null;
                }
                closeAppDialog.dismiss();
                return;
            }
            case 2: {
                TransactionFormFragment fragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                int defaultIndex = TransactionFormFragment.DEFAULT_INDEX;
                // No dialog is touched here; the only effect is the view model's refresh call.
                fragment.vm().refresh();
                return;
            }
            default: {
                // Same as case 1, so any type outside 0 to 2 also just closes the close-app
                // dialog, and it throws the same way when that dialog was never created.
                Dialog closeAppDialog = this.fragment.closeAppDialog;
                if (closeAppDialog == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("closeAppDialog");
                    throw null;
                }
                closeAppDialog.dismiss();
                return;
            }
        }
    }
}
