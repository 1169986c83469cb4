/*
 * Callback and observer for the OTP verification fragment. As an activity result callback, it
 * reads an SMS passed back in the result intent, takes the first six-digit run from it and fills
 * the passcode view. As an observer, the mode decides: mode 1 shows the tail of a mobile number,
 * mode 2 shows a success dialog for a cancelled cash-out, and any other mode shows a two-button
 * instruction dialog.
 */
package app.transaction.navigation;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import net.dorromex.app.R;
import net.dorromex.transaction_form.presentation.verify.TransactionVerifyOTPFragment;

import app.clicklisteners.FragmentClickListener;
import app.dialog.DialogUtils;
import app.ui.bindings.TransactionVerifyOtpBinding;

public final class TransactionVerifyOtpObserver implements ActivityResultCallback, Observer {
    public final int mode;
    public final TransactionVerifyOTPFragment fragment;

    public TransactionVerifyOtpObserver(
            final TransactionVerifyOTPFragment fragment,
            final int mode
    ) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(final Object obj) {
        ActivityResult result = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK. Any other result, or a missing intent, leaves the passcode
        // untouched.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                // The key matches SmsRetriever.EXTRA_SMS_MESSAGE from Google Play services. A
                // missing extra gives null, and no code is filled in.
                String smsMessage = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                String code = null;
                if (smsMessage != null) {
                    // First six-digit group in the SMS is the one-time code
                    Pattern pattern = Pattern.compile("(\\d{6})");
                    Matcher matcher = pattern.matcher(smsMessage);
                    String match = null;
                    // find(0) resets the matcher and scans from the start, so the first run wins.
                    // For "Code 123456, ref 987654" the match is "123456". A seven-digit run such
                    // as "1234567" yields "123456".
                    if (matcher.find(0)) {
                        match = matcher.group();
                    }
                    // With no match, the code becomes an empty string, which the length check
                    // below treats the same as a missing message.
                    code = StringsKt.trim(match != null ? match : "").toString();
                }
                if (!(code == null || code.length() == 0)) {
                    try {
                        ((TransactionVerifyOtpBinding) fragment.getViewBinding()).pvPasscode.setText(code);
                    } catch (Exception e) {
                        // The view may no longer be available; the code is then simply not filled in
                    }
                }
            }
        }
    }

    @Override
    public void onChanged(final Object obj) {
        switch (mode) {
            case 1:
                {
                    String mobile = (String) obj;
                    TextView mobileNumberText = ((TransactionVerifyOtpBinding) fragment.getViewBinding()).tvMobileNumber;
                    Object[] formatArgs = new Object[1];
                    // substring(7) drops the first seven characters, so an 11-character number
                    // shows only its last four. A value shorter than seven characters throws
                    // StringIndexOutOfBoundsException.
                    String mobileSuffix = mobile.substring(7);
                    formatArgs[0] = mobileSuffix;
                    mobileNumberText.setText(fragment.getString(R.string.default_mobile, formatArgs));
                    return;
                }
            case 2:
                {
                    Boolean success = (Boolean) obj;
                    // Boolean.TRUE.equals treats null and false alike, so the dialog appears only
                    // on a confirmed success.
                    if (Boolean.TRUE.equals(success)) {
                        Context context = fragment.requireContext();
                        String title = fragment.getString(R.string.title_success);
                        String message = fragment.getString(R.string.message_cancel_cashout_success);
                        String okLabel = fragment.getString(R.string.label_ok);
                        // The OK button uses a mode 0 TransactionVerifyOtpCloseClickListener,
                        // which finishes the activity.
                        DialogUtils.createDialog(context, null, title, message, okLabel, null, true,
                                new TransactionVerifyOtpCloseClickListener(fragment, 0), null, null,
                                false, false, false, false, 7936).show();
                    }
                    return;
                }
            default:
                {
                    Fragment fragment = this.fragment;
                    String message = (String) obj;
                    Context context = fragment.requireContext();
                    String viewInstructionLabel = fragment.getString(R.string.label_view_instruction);
                    FragmentClickListener positiveListener = new FragmentClickListener(fragment, 12);
                    String homeLabel = fragment.getString(R.string.label_home);
                    // In the MPIN version of this dialog, the home button goes through a
                    // FragmentClickListener. Here it finishes the activity directly.
                    android.view.View.OnClickListener negativeListener = view -> fragment.requireActivity().finish();
                    DialogUtils.createDialog(context, null, null, message, viewInstructionLabel, homeLabel, false,
                            positiveListener, negativeListener, null, true, true, false, false, 6435).setCancelable(false);
                    return;
                }
        }
    }
}
