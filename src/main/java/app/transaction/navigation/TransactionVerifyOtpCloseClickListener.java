/*
 * Click listener that finishes the host activity of the OTP verification fragment; mode 0 and
 * every other mode do exactly the same. requireActivity throws if the fragment is detached when
 * the click arrives.
 */
package app.transaction.navigation;

import android.view.View;

import androidx.fragment.app.Fragment;

import net.dorromex.transaction_form.presentation.verify.TransactionVerifyOTPFragment;

public final class TransactionVerifyOtpCloseClickListener implements View.OnClickListener {
    public final int mode;
    public final TransactionVerifyOTPFragment fragment;

    public TransactionVerifyOtpCloseClickListener(
            final TransactionVerifyOTPFragment fragment,
            final int mode
    ) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0:
                {
                    Fragment fragment = this.fragment;
                    // TransactionVerifyOtpObserver uses mode 0 for the OK button of its
                    // cancel-success dialog, so tapping OK closes the whole screen.
                    fragment.requireActivity().finish();
                    return;
                }
            default:
                {
                    Fragment fragment = this.fragment;
                    fragment.requireActivity().finish();
                    return;
                }
        }
    }
}
