package app.cashin.otp;

import android.content.Intent;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import w8.PinCodeBinding;

import com.google.android.play.core.assetpacks.z0_2;

import net.dorromex.app.R;
import net.dorromex.cash_in.presentation.cash_in_verify.CashInVerifyOTPFragment;

import strings.StringExtensions;

/**
 * One instance serves both as the observer of the mobile number and as the callback for the SMS
 * retriever result.
 */
public final class SmsRetrieverObserver implements Observer, ActivityResultCallback {
    public final CashInVerifyOTPFragment fragment;

    public SmsRetrieverObserver(CashInVerifyOTPFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object mobileNo) {
        CashInVerifyOTPFragment this$0 = this.fragment;
        String it = (String) mobileNo;
        int i = CashInVerifyOTPFragment.INITIAL_INDEX;
        TextView textView = ((PinCodeBinding) this$0.getBinding()).codeLabel;
        Object[] objArr = new Object[1];
        // The first 7 characters are dropped, so a 12-character number shows its last 5. A number
        // shorter than 7 characters throws StringIndexOutOfBoundsException.
        String substring = it.substring(7);
        objArr[0] = substring;
        textView.setText(this$0.getString(R.string.default_mobile, objArr));
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object result) {
        CashInVerifyOTPFragment this$0 = this.fragment;
        ActivityResult activityResult = (ActivityResult) result;
        int i = CashInVerifyOTPFragment.INITIAL_INDEX;
        // -1 is Activity.RESULT_OK
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            String str = null;
            // A missing result intent or a missing message extra leaves str null, and nothing is
            // filled in.
            String stringExtra = data == null ? null : data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
            if (stringExtra != null) {
                // The flag passed on is true only when the expected code length is 7.
                str = StringExtensions.trim(z0_2.p(stringExtra, this$0.otpLength == 7)).toString();
            }
            // An empty extracted code is not written, so the field keeps what the user typed.
            if (!(str == null || str.length() == 0)) {
                // Any exception from setting the text is swallowed, and the field keeps its
                // current content.
                try {
                    ((PinCodeBinding) this$0.getBinding()).pinView.setText(str);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
