/*
 * Handles clicks on the transaction form's dialog buttons, with the constructor's mode choosing
 * the action: 0 dismisses closeAppDialog, 1 calls exitIfNotRoot on the fragment, and any other
 * value dismisses closeAppDialog and then finishes the host activity.
 */
package transactionform.coroutines;

import android.app.Dialog;
import android.view.View;

import app.base.BaseFragment;
import net.dorromex.transaction_form.presentation.form.TransactionFormFragment;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; every value other than 0 and 1 takes the default branch.
     */
    public final int mode;
    public final TransactionFormFragment fragment;

    public DialogClickListener(TransactionFormFragment transactionFormFragment, int mode) {
        this.mode = mode;
        this.fragment = transactionFormFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Dialog dialog = this.fragment.closeAppDialog;
                dialog.dismiss();
                return;
            case 1:
                BaseFragment baseFragment = this.fragment;
                baseFragment.exitIfNotRoot();
                return;
            default:
                TransactionFormFragment fragment = this.fragment;
                Dialog closeAppDialog = fragment.closeAppDialog;
                closeAppDialog.dismiss();
                fragment.requireActivity().finish();
                return;
        }
    }
}
