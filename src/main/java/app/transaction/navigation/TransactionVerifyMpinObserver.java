/*
 * Observer for the MPIN verification fragment. Mode 0 takes a Boolean and applies it as the
 * showing state of the fragment's progress dialog. Any other mode passes the received transaction
 * details to showTransactionDetails with true.
 */
package app.transaction.navigation;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import net.dorromex.transaction_form.domain.TransactionDetails;
import net.dorromex.transaction_form.presentation.verify.TransactionVerifyMPINFragment;

import app.dialog.DialogUtils;

public final class TransactionVerifyMpinObserver implements Observer {
    public final int mode;
    public final TransactionVerifyMPINFragment fragment;

    public TransactionVerifyMpinObserver(
            final TransactionVerifyMPINFragment fragment,
            final int mode
    ) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object obj) {
        switch (mode) {
            case 0:
                {
                    Boolean showing = (Boolean) obj;
                    // The dialog is fetched from the fragment on each change, so the observer
                    // keeps no dialog of its own and always acts on the fragment's current one.
                    Dialog dialog = fragment.getProgressDialog();
                    DialogUtils.setShowing(dialog, showing);
                    return;
                }
            default:
                {
                    TransactionDetails details = (TransactionDetails) obj;
                    fragment.showTransactionDetails(details, true);
                    return;
                }
        }
    }
}
