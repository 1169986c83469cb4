/*
 * Routes a click on a verify-OTP view to one of two handlers on the shared fragment, chosen by the
 * kind given at construction. Kind 0 passes the fragment, its binding and its OTP view model to
 * the operation handler's onOtpResent, and any other kind finishes the fragment with a canceled
 * result.
 */
package app.otp.listeners;

import android.view.View;

import net.dorromex.otp.presentation.verifyotp.VerifyOtpFragment;
import net.dorromex.otp.util.OtpOperationOutput;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyOtpClickListener implements View.OnClickListener {
    // comment: Selects which click handler runs
    public final int kind;
    public final VerifyOtpFragment fragment;

    public VerifyOtpClickListener(VerifyOtpFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any value other than 0 falls to the cancel handler, so an unexpected kind cancels the
        // screen rather than failing.
        switch (kind) {
            case 0:
                VerifyOtpClickListener.onSubmitClick(this.fragment, view);
                return;
            default:
                VerifyOtpClickListener.onCancelClick(this.fragment, view);
                return;
        }
    }

    private static final void onCancelClick(VerifyOtpFragment fragment2, View view) {
        // Kotlin's parameter check throws if the fragment is null, before any result is sent.
        Intrinsics.checkNotNullParameter(fragment2, "this$0");
        // comment: Cancel operation
        fragment2.finishWithResult(OtpOperationOutput.Canceled.INSTANCE);
    }

    private static final void onSubmitClick(VerifyOtpFragment fragment2, View view) {
        Intrinsics.checkNotNullParameter(fragment2, "this$0");
        fragment2.getOperationHandler().onOtpResent(fragment2, fragment2.getBinding(), fragment2.getOtpViewModel());
    }
}
