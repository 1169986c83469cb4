/*
 * Feeds the cash-in OTP screen from two sources: a LiveData of the mobile number, shown shortened
 * in a label, and the result of an activity that returns an SMS message. The one-time code is
 * pulled from that message and typed into the passcode view. Both callbacks reach the fragment's
 * view binding, so they depend on its view existing when they fire.
 */
package app.cashin.otp;

import android.content.Intent;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;


import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dorromex.app.R;
import net.dorromex.cash_in.presentation.cash_in_verify.CashInVerifyOTPFragment;


public final class SmsRetrieverObserver implements Observer<String>, ActivityResultCallback<ActivityResult> {
    public final CashInVerifyOTPFragment fragment;

    public SmsRetrieverObserver(CashInVerifyOTPFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(String mobileNo) {
        CashInVerifyOTPFragment this$0 = this.fragment;
        String it = mobileNo;
        int i = CashInVerifyOTPFragment.INITIAL_INDEX;
        TextView textView = this$0.getBinding().tvMobileNumber;
        Object[] objArr = new Object[1];
        // The first 7 characters are dropped, so a 12-character number shows its last 5. A number
        // shorter than 7 characters shows nothing.
        String substring = it.length() < 7 ? "" : it.substring(7);
        objArr[0] = substring;
        // The shortened number fills the single format argument of the default_mobile string.
        textView.setText(this$0.getString(R.string.default_mobile, objArr));
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(ActivityResult result) {
        CashInVerifyOTPFragment this$0 = this.fragment;
        ActivityResult activityResult = result;
        int i = CashInVerifyOTPFragment.INITIAL_INDEX;
        // -1 is Activity.RESULT_OK
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            String str = null;
            // A missing Intent or a missing message extra leaves str null, so no code is filled
            // in.
            String stringExtra = data == null ? null : data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
            if (stringExtra != null) {
                // The code is the first run of digits as long as the expected code (7 for AllBank, else 6).
                Matcher matcher = Pattern.compile(this$0.getOtpLength() == 7 ? "\\d{7}" : "\\d{6}").matcher(stringExtra);
                str = matcher.find() ? matcher.group().trim() : null;
            }
            // A null or empty result leaves the passcode view unchanged.
            if (!(str == null || str.length() == 0)) {
                // Any exception from setting the text is swallowed, so the callback returns
                // normally either way.
                try {
                    this$0.getBinding().pvPasscode.setText(str);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
