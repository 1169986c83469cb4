/*
 * Observes Boolean flags for the transaction receipt screen. The type fixed at construction
 * chooses between toggling the fragment's progress dialog (type 0) and setting the add button's
 * enabled state (any other type).
 */
package app.transaction.receipt;

import android.app.Dialog;
import android.widget.Button;

import androidx.lifecycle.Observer;

import app.base.BaseFragment;
import app.dialog.DialogUtils;
import net.dorromex.transaction_form.databinding.FragmentTransactionReceiptBinding;

import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment;

public final class ReceiptStateObserver implements Observer {
    public final int type;
    public final TransactionReceiptFragment fragment;

    public ReceiptStateObserver(TransactionReceiptFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object e) {
        // Type 0 drives the dialog; every other type value shares the default branch.
        switch (type) {

            // Shows or hides the progress dialog
            case 0 -> {
                TransactionReceiptFragment fragment = this.fragment;
                Boolean bool = (Boolean) e;
                Dialog dialog = (Dialog)fragment.getProgressDialog();
                DialogUtils.setDialogShown(dialog, bool);
            }

            // Updates the add button from the negated flag
            default -> {
                BaseFragment fragment = this.fragment;
                Boolean bool = (Boolean) e;
                Button button = ((FragmentTransactionReceiptBinding)fragment.getBinding()).btnAdd;
                // The flag is negated, so true disables the button and false enables it. Because
                // the Boolean is unboxed, a null value fails here.
                DialogUtils.setEnabledWithAlpha(button, !bool, true);
            }
        }
    }
}
