/*
 * Observes LiveData values for the verify-OTP fragment, with the body picked by kind. Kind 0 casts
 * each value to String and hands it to the fragment's showMessage, and every other kind finishes
 * the fragment with a null-carrying success whatever the value is.
 */
package app.otp.listeners;

import androidx.lifecycle.Observer;

import net.dorromex.otp.presentation.verifyotp.VerifyOtpFragment;
import net.dorromex.otp.util.OtpOperationOutput;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyOtpResultObserver implements Observer {
    // comment: Selects which observer body runs
    public final int kind;
    public final VerifyOtpFragment fragment;

    public VerifyOtpResultObserver(VerifyOtpFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    /**
     * The result observer (kind 1): a link result, whatever it carries, ends the screen with an
     * empty success.
     */
    public VerifyOtpResultObserver(VerifyOtpFragment fragment) {
        this(fragment, 1);
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                VerifyOtpResultObserver.onMessage(this.fragment, (String) obj);
                return;
            default:
                // The value is passed untyped because this branch never reads it.
                VerifyOtpResultObserver.onEmptyResult(this.fragment, obj);
                return;
        }
    }

    private static final void onMessage(VerifyOtpFragment fragment2, String it) {
        Intrinsics.checkNotNullParameter(fragment2, "this$0");
        // A null message throws from Kotlin's null check instead of reaching showMessage; a
        // non-String value has already failed at the cast in onChanged.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        fragment2.showMessage(it);
    }

    private static final void onEmptyResult(VerifyOtpFragment fragment2, Object it) {
        Intrinsics.checkNotNullParameter(fragment2, "$fragment");
        fragment2.finishWithResult(new OtpOperationOutput.Success(null));
    }
}
