/*
 * Lets the keyboard's action key submit the OTP by clicking the fragment's Next button, so
 * keyboard entry runs the same path as a tap.
 */
package app.cashin.otp;

import android.view.KeyEvent;
import android.widget.TextView;


import net.dorromex.cash_in.presentation.cash_in_verify.CashInVerifyOTPFragment;

public final class OtpEditorActionListener implements TextView.OnEditorActionListener {
    public final CashInVerifyOTPFragment fragment;

    public OtpEditorActionListener(CashInVerifyOTPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        CashInVerifyOTPFragment this$0 = this.fragment;
        int i = CashInVerifyOTPFragment.INITIAL_INDEX;
        // Only IME_ACTION_GO, IME_ACTION_NEXT and IME_ACTION_DONE submit the code.
        if (actionId != 2 && actionId != 5 && actionId != 6) {
            // Returning false leaves any other action to the default editor handling.
            return false;
        }
        this$0.getBinding().btnNext.performClick();
        return true;
    }
}
