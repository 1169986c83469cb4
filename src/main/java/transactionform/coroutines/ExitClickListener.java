/*
 * Routes clicks on the transaction form fragment by a type code. Type 0 dismisses the info dialog
 * and finishes the activity, and type 1 does the same with the close-app dialog. Type 2 finishes
 * without touching any dialog, and any other type only dismisses the close-app dialog. Each dialog
 * case throws if the fragment's dialog reference was never set.
 */
package transactionform.coroutines;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.view.View;

import net.dorromex.transaction_form.presentation.form.TransactionFormFragment;

public final class ExitClickListener implements View.OnClickListener {
    public final TransactionFormFragment fragment;
    public final int type;

    public ExitClickListener(TransactionFormFragment transactionFormFragment, int type) {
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
                // If getInfoDialog returns null, the check below turns that into
                // UninitializedPropertyAccessException naming formLoadFailedDialog, and the
                // activity is not finished.
                Dialog formLoadFailedDialog = fragment.getInfoDialog();
                if (formLoadFailedDialog == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("formLoadFailedDialog");
                    throw null;
                }
                formLoadFailedDialog.dismiss();
                fragment.requireActivity().finish();
                break;
            }
            case 1: {
                TransactionFormFragment fragment = this.fragment;
                Dialog closeAppDialog = fragment.closeAppDialog;
                if (closeAppDialog == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("closeAppDialog");
                    throw null;
                }
                closeAppDialog.dismiss();
                fragment.requireActivity().finish();
                break;
            }
            case 2:
                // Finishes directly; unlike cases 0 and 1 this has no dialog precondition, so it
                // cannot throw for an unset dialog.
                this.fragment.requireActivity().finish();
                break;
            default: {
                TransactionFormFragment fragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                Dialog closeAppDialog = fragment.closeAppDialog;
                if (closeAppDialog == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("closeAppDialog");
                    throw null;
                }
                // The default case leaves the activity running; only the dialog goes away.
                closeAppDialog.dismiss();
                break;
            }
        }
    }
}
