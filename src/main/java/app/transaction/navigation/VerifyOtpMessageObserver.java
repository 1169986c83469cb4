/*
 * Turns a value observed by the OTP verification fragment into a user-facing action, with the
 * constructor's kind fixing how every delivered value is read. For kind 0 the value is an error
 * message string, and the fragment shows a one-button dialog. Which dialog it shows depends on
 * whether the fragment's transaction details contain a new account. Any other kind treats the
 * value as TransactionDetails and hands it to the fragment's result navigation.
 */
package app.transaction.navigation;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.lifecycle.Observer;

import net.dorromex.app.R;
import net.dorromex.transaction_form.domain.TransactionDetails;
import net.dorromex.transaction_form.presentation.verify.TransactionVerifyOTPFragment;

import app.dialog.DialogUtils;
import app.form.input.TransactionFormsKt;

public final class VerifyOtpMessageObserver implements Observer {
    /**
     * Chosen once at construction: 0 means the observed values are String messages, and any other
     * number means they are TransactionDetails, so pairing a kind with the wrong value type fails
     * at the cast.
     */
    public final int kind;
    public final TransactionVerifyOTPFragment fragment;

    public VerifyOtpMessageObserver(TransactionVerifyOTPFragment transactionVerifyOTPFragment, int n) {
        this.kind = n;
        this.fragment = transactionVerifyOTPFragment;
    }

    @Override
    public final void onChanged(Object object) {
        // The empty case 0 falls out of the switch to the dialog code below, while the default
        // branch returns, so only kind 0 ever reaches the dialog logic.
        switch (this.kind) {
            default: {
                TransactionVerifyOTPFragment transactionVerifyOTPFragment = this.fragment;
                TransactionDetails transactionDetails = (TransactionDetails)object;
                int n = TransactionVerifyOTPFragment.PLACEHOLDER_INDEX;
                Intrinsics.checkNotNullParameter(transactionVerifyOTPFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(transactionDetails, "it");
                TransactionDetails transactionDetails2 = transactionVerifyOTPFragment.getTransactionDetails();
                // The incoming details are passed first, with true and a null channel, and the
                // fragment's current details go last.
                transactionVerifyOTPFragment.navigateToResult(transactionDetails, true, null, transactionDetails2);
                return;
            }
            case 0: 
        }
        TransactionVerifyOTPFragment transactionVerifyOTPFragment = this.fragment;
        String message = (String)object;
        int n2 = TransactionVerifyOTPFragment.PLACEHOLDER_INDEX;
        String string = "this$0";
        Intrinsics.checkNotNullParameter(transactionVerifyOTPFragment, string);
        // The branch depends on the fragment's own details and not on the message. In the
        // new-account case the observed message is never shown; a resource text filled with the
        // mobile number replaces it.
        boolean bl = TransactionFormsKt.hasNewAccount(transactionVerifyOTPFragment.getTransactionDetails());
        Context context = null;
        String string2 = null;
        if (bl) {
            context = transactionVerifyOTPFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            int n4 = R.string.message_sms_no_account;
            String mobileNumberValue = TransactionFormsKt.getMobileNumberValue(transactionVerifyOTPFragment.getTransactionDetails());
            string2 = transactionVerifyOTPFragment.getString(n4, mobileNumberValue);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(\n             \u2026e()\n                    )");
            string = "getString(net.dorromex.ui_lib.R.string.label_ok)";
            String object2 = transactionVerifyOTPFragment.getString(R.string.label_ok);
            Intrinsics.checkNotNullExpressionValue(object2, string);
            // This dialog has no title and gets the fragment close listener built with kind 1, so
            // pressing OK acts through that listener.
            DialogUtils.createDialogWithImage(context, null, null, string2, object2, null, false,
                    new TransactionVerifyOtpCloseClickListener(transactionVerifyOTPFragment, 1), null, null, true, true,
                    false, false, 6579);
        } else {
            context = transactionVerifyOTPFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            string = transactionVerifyOTPFragment.getString(R.string.title_unable_to_proceed);
            Intrinsics.checkNotNullExpressionValue((Object)message, "it");
            int n6 = R.string.label_ok;
            string2 = transactionVerifyOTPFragment.getString(n6);
            String s = "getString(net.dorromex.ui_lib.R.string.label_ok)";
            Intrinsics.checkNotNullExpressionValue(string2, s);
            // This dialog uses the unable-to-proceed title with the observed message as body, and
            // no click listener is supplied.
            DialogUtils.createDialogWithImage(context, null, string, message, string2, null, false,
                    null, null, null, true, true, false, false, 6577);
        }
    }
}
