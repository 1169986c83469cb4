/*
 * Observer for the OTP verification fragment. Mode 0 ignores its value and restarts the resend
 * countdown. Any other mode shows the received transaction details together with the OTP the
 * fragment currently holds.
 */
package app.transaction.navigation;

import androidx.lifecycle.Observer;

import net.dorromex.transaction_form.domain.TransactionDetails;
import net.dorromex.transaction_form.presentation.verify.TransactionVerifyOTPFragment;

public final class TransactionVerifyOtpDetailsObserver implements Observer {
    public final int mode;
    public final TransactionVerifyOTPFragment fragment;

    public TransactionVerifyOtpDetailsObserver(
            final TransactionVerifyOTPFragment fragment,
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
                    // A new OTP was sent: restart the resend timer from now
                    fragment.setResendStartTime(System.currentTimeMillis());
                    fragment.startResendTimer();
                    return;
                }
            default:
                {
                    TransactionDetails details = (TransactionDetails) obj;
                    // The third argument is null. The OTP value is read at the moment the details
                    // arrive, not when the observer was created.
                    fragment.showTransactionDetails(details, true, null, fragment.getOtpValue());
                    return;
                }
        }
    }
}
