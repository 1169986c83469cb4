/*
 * Observer for the results of MPIN verification. Mode 0 combines a pay response with the
 * fragment's current transaction details through TransactionFormUtils.buildTransactionDetails,
 * then shows the result. Any other mode takes a message and builds a two-button dialog: "view
 * instruction" runs a mode 3 SettingsClickListener and "home" runs a mode 11
 * FragmentClickListener.
 */
package app.transaction.navigation;

import android.content.Context;

import androidx.lifecycle.Observer;

import net.dorromex.app.R;
import net.dorromex.transaction_form.data.model.PayTransactionResponse;
import net.dorromex.transaction_form.domain.TransactionDetails;
import net.dorromex.transaction_form.presentation.verify.TransactionVerifyMPINFragment;

import app.clicklisteners.FragmentClickListener;
import app.devices.SettingsClickListener;
import app.dialog.DialogUtils;
import coroutine.support.TransactionFormUtils;

public final class TransactionVerifyMpinResultObserver implements Observer {
    public final int mode;
    public final TransactionVerifyMPINFragment fragment;

    public TransactionVerifyMpinResultObserver(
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
                    PayTransactionResponse response = (PayTransactionResponse) obj;
                    Context context = fragment.requireContext();
                    // The new details are built from the stored ones, so the fragment must already
                    // hold transaction details when the response arrives.
                    TransactionDetails details = fragment.getTransactionDetails();
                    fragment.showTransactionDetails(
                            TransactionFormUtils.buildTransactionDetails(context, details, response, false), true);
                    return;
                }
            default:
                {
                    String message = (String) obj;
                    Context context = fragment.requireContext();
                    String viewInstructionLabel = fragment.getString(R.string.label_view_instruction);
                    SettingsClickListener positiveListener = new SettingsClickListener(fragment, 3);
                    String homeLabel = fragment.getString(R.string.label_home);
                    FragmentClickListener negativeListener = new FragmentClickListener(fragment, 11);
                    // setCancelable(false) stops back presses and outside taps from closing the
                    // dialog, so the user has to choose one of the two buttons.
                    DialogUtils.createDialog(context, null, null, message, viewInstructionLabel, homeLabel, false,
                            positiveListener, negativeListener, null, true, true, false, false, 6435).setCancelable(false);
                    return;
                }
        }
    }
}
