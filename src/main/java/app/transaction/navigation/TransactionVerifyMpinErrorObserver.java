/*
 * Observer for the MPIN verification fragment with two modes. Mode 0 handles an error message. If
 * the transaction details hold a new account, it builds a dialog naming the mobile number, whose
 * OK button finishes the activity. Otherwise it builds an "unable to proceed" dialog carrying the
 * error text. Any other mode passes the received transaction details to showTransactionDetails
 * with false.
 */
package app.transaction.navigation;

import android.content.Context;

import androidx.lifecycle.Observer;

import net.dorromex.app.R;
import net.dorromex.transaction_form.domain.TransactionDetails;
import net.dorromex.transaction_form.presentation.verify.TransactionVerifyMPINFragment;

import app.dialog.DialogUtils;
import app.form.input.TransactionFormsKt;

public final class TransactionVerifyMpinErrorObserver implements Observer {
    public final int mode;
    public final TransactionVerifyMPINFragment fragment;

    public TransactionVerifyMpinErrorObserver(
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
                    String errorMessage = (String) obj;
                    // The incoming error text is used only in the else branch. The new-account
                    // branch replaces it with a fixed message formatted with the mobile number.
                    if (TransactionFormsKt.hasNewAccount(fragment.getTransactionDetails())) {
                        Context context = fragment.requireContext();
                        String message = fragment.getString(R.string.message_sms_no_account,
                                TransactionFormsKt.getMobileNumberValue(fragment.getTransactionDetails()));
                        String okLabel = fragment.getString(R.string.label_ok);
                        DialogUtils.createDialog(context, null, null, message, okLabel, null, false,
                                view -> fragment.requireActivity().finish(), null, null, true, true, false, false, 6579);
                    } else {
                        Context context = fragment.requireContext();
                        String title = fragment.getString(R.string.title_unable_to_proceed);
                        String okLabel = fragment.getString(R.string.label_ok);
                        // The title slot, which is null in the new-account branch, carries the
                        // unable-to-proceed title here. No click listener is passed for the OK
                        // button.
                        DialogUtils.createDialog(context, null, title, errorMessage, okLabel, null, false,
                                null, null, null, true, true, false, false, 6577);
                    }
                    return;
                }
            default:
                {
                    // TransactionVerifyMpinObserver makes the same showTransactionDetails call
                    // with true; this observer passes false.
                    TransactionDetails details = (TransactionDetails) obj;
                    fragment.showTransactionDetails(details, false);
                    return;
                }
        }
    }
}
