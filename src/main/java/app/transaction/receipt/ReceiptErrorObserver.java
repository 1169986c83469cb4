/*
 * Observes string messages for the transaction receipt screen, showing each non-null one as a
 * toast and then changing the add button. The type given at construction picks the branch: 0
 * re-enables the button directly, while any other value passes it to setEnabledWithAlpha with
 * false. Null values are ignored in both branches, so clearing the observed value changes nothing
 * on screen.
 */
package app.transaction.receipt;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;

import app.dialog.DialogUtils;
import app.util2.ToastUtils;
import net.dorromex.transaction_form.databinding.FragmentTransactionReceiptBinding;

import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment;

public final class ReceiptErrorObserver implements Observer {
    public final int type;
    public final TransactionReceiptFragment fragment;

    public ReceiptErrorObserver(TransactionReceiptFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object e) {
        // Every type other than 0 falls to the default branch, so 1, 2 or a negative value all
        // behave the same way.
        switch (type) {

            // Shows the message and re-enables the add button
            case 0 -> {
                TransactionReceiptFragment fragment = this.fragment;
                String message = (String)e;
                if (message != null) {
                    Context context = fragment.requireContext();
                    ToastUtils.showToast(context, message);
                    View addButton = ((FragmentTransactionReceiptBinding)fragment.getBinding()).btnAdd;
                    addButton.setEnabled(true);
                }
            }

            // Shows the message and updates the add button
            default -> {
                TransactionReceiptFragment fragment = this.fragment;
                String message = (String)e;
                if (message != null) {
                    Context context = fragment.requireContext();
                    ToastUtils.showToast(context, message);
                    Button button = ((FragmentTransactionReceiptBinding)fragment.getBinding()).btnAdd;
                    DialogUtils.setEnabledWithAlpha(button, false, true);
                }
            }
        }
    }
}
