/*
 * Reacts to values observed by the OTP verification fragment, with the constructor's kind deciding
 * how each value is read. Kind 0 receives a Boolean that shows or hides the fragment's progress
 * dialog. Kind 1 receives a payment response, merges it into the fragment's transaction details
 * and navigates to the result. Any other kind navigates directly with observed TransactionDetails
 * and the cash-out channel they carry.
 */
package app.transaction.navigation;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.Observer;

import net.dorromex.core.constant.TransactionType;
import net.dorromex.transaction_form.data.model.PayTransactionResponse;
import net.dorromex.transaction_form.domain.TransactionDetails;
import net.dorromex.transaction_form.presentation.verify.TransactionVerifyOTPFragment;

import app.dialog.DialogUtils;
import coroutine.support.TransactionFormUtils;

public final class VerifyOtpResultObserver implements Observer {
    public final int kind;
    public final TransactionVerifyOTPFragment fragment;

    public VerifyOtpResultObserver(TransactionVerifyOTPFragment transactionVerifyOTPFragment, int n) {
        this.kind = n;
        this.fragment = transactionVerifyOTPFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            default: {
                TransactionVerifyOTPFragment transactionVerifyOTPFragment = this.fragment;
                TransactionDetails transactionDetails = (TransactionDetails)object;
                int n = TransactionVerifyOTPFragment.PLACEHOLDER_INDEX;
                Intrinsics.checkNotNullParameter(transactionVerifyOTPFragment, "this$0");
                String string = "it";
                Intrinsics.checkNotNullExpressionValue(transactionDetails, string);
                TransactionDetails transactionDetails2 = transactionVerifyOTPFragment.getTransactionDetails();
                // The result is flagged false and uses the channel stored in the incoming details
                // rather than one from a response.
                transactionVerifyOTPFragment.navigateToResult(transactionDetails, false, transactionDetails.getCashOutChannel(), transactionDetails2);
                return;
            }
            case 1: {
                TransactionVerifyOTPFragment transactionVerifyOTPFragment = this.fragment;
                PayTransactionResponse it = (PayTransactionResponse)object;
                int n = TransactionVerifyOTPFragment.PLACEHOLDER_INDEX;
                Intrinsics.checkNotNullParameter(transactionVerifyOTPFragment, "this$0");
                // The service argument is compared against both the enum's name and the literal
                // text, so either spelling counts as cash-out.
                String type = transactionVerifyOTPFragment.getNavArgs().getService();
                // true when the transaction is not a cash-out
                boolean bl = !Intrinsics.areEqual(type, TransactionType.CASH_OUT.name()) && !Intrinsics.areEqual(type, "CASH_OUT");
                Context context = transactionVerifyOTPFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                TransactionDetails transactionDetails = transactionVerifyOTPFragment.getTransactionDetails();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // This is the inverse of bl: for service "CASH_OUT" the builder receives true
                // while navigateToResult receives false, and for any other service the reverse
                // holds.
                boolean bl2 = !bl;
                TransactionDetails transactionDetails3 = TransactionFormUtils.buildTransactionDetails(context, transactionDetails, it, bl2);
                // The fragment's current details serve both as the builder's base and as the last
                // navigation argument, while the newly built details go first.
                transactionVerifyOTPFragment.navigateToResult(transactionDetails3, bl, it.getChannel(), transactionVerifyOTPFragment.getTransactionDetails());
                return;
            }
            case 0: 
        }
        TransactionVerifyOTPFragment transactionVerifyOTPFragment = this.fragment;
        // Only kind 0 reaches here, because its empty case falls out of the switch while the other
        // branches return.
        Boolean bl = (Boolean)object;
        int n = TransactionVerifyOTPFragment.PLACEHOLDER_INDEX;
        Intrinsics.checkNotNullParameter(transactionVerifyOTPFragment, "this$0");
        Dialog dialog = transactionVerifyOTPFragment.getProgressDialog();
        Intrinsics.checkNotNullExpressionValue(bl, "it");
        // A null Boolean is rejected by the check above, so the dialog only ever receives true to
        // show or false to hide.
        DialogUtils.setDialogShown(dialog, bl);
    }
}
