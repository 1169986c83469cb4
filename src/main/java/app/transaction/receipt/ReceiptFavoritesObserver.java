/*
 * Observes results for the transaction receipt screen, with behaviour chosen by the type fixed at
 * construction. Type 0 turns a Boolean add-to-favorites outcome into a success or failure message.
 * It then hands that message and the flag to a DispatchRunnable posted through the activity's
 * runOnUiThread. Any other type treats the value as a string and, when it is non-null, passes the
 * add button to setEnabledWithAlpha with false.
 */
package app.transaction.receipt;

import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.base.BaseFragment;
import app.dialog.DialogUtils;
import app.tasks3.DispatchRunnable;
import net.dorromex.transaction_form.databinding.FragmentTransactionReceiptBinding;

import net.dorromex.app.R;
import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment;

public final class ReceiptFavoritesObserver implements Observer {
    public final int type;
    public final TransactionReceiptFragment fragment;

    public ReceiptFavoritesObserver(TransactionReceiptFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object e) {
        switch (type) {

            // Reports the outcome of adding to favorites on the UI thread
            case 0 -> {
                Fragment fragment = this.fragment;
                // The value is unboxed without a null check, so type 0 needs a non-null Boolean; a
                // null value throws NullPointerException.
                Boolean bool = (Boolean) e;
                String message;
                if (bool.booleanValue()) {
                    message = fragment.getString(R.string.message_add_to_favorites_success);
                } else {
                    message = fragment.getString(R.string.error_add_to_favorites_fail);
                }
                FragmentActivity activity = fragment.requireActivity();
                activity.runOnUiThread(new DispatchRunnable(fragment, message, bool, 4));
            }

            // Updates the add button once a value arrives
            default -> {
                BaseFragment fragment = this.fragment;
                String message = (String) e;
                if (message != null) {
                    Button button = ((FragmentTransactionReceiptBinding)fragment.getBinding()).btnAdd;
                    DialogUtils.setEnabledWithAlpha(button, false, true);
                }
            }
        }
    }
}
