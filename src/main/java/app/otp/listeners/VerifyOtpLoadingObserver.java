/*
 * Observes LiveData values for the verify-OTP fragment, and the kind field picks one of three
 * bodies. Kind 0 treats each Boolean as a loading flag and shows or dismisses the fragment's
 * progress dialog. Kind 1 finishes the fragment with a success carrying the emitted Boolean, and
 * every other kind finishes it with a success carrying null. All three branches cast the value to
 * Boolean first, so a stream of another type throws ClassCastException.
 */
package app.otp.listeners;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import net.dorromex.otp.presentation.verifyotp.VerifyOtpFragment;
import net.dorromex.otp.util.OtpOperationOutput;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyOtpLoadingObserver implements Observer {
    // comment: Selects which observer body runs
    public final int kind;
    public final VerifyOtpFragment fragment;

    public VerifyOtpLoadingObserver(VerifyOtpFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    /**
     * The success observer (kind 1): the OTP operations' link-success streams pass only the
     * fragment, which finishes with the emitted value.
     */
    public VerifyOtpLoadingObserver(VerifyOtpFragment fragment) {
        this(fragment, 1);
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                VerifyOtpLoadingObserver.onLoadingChanged(this.fragment, (Boolean) obj);
                return;
            case 1:
                VerifyOtpLoadingObserver.finishWithValue(this.fragment, (Boolean) obj);
                return;
            default:
                VerifyOtpLoadingObserver.finishWithoutValue(this.fragment, (Boolean) obj);
                return;
        }
    }

    // comment: Show/hide progress dialog
    private static final void onLoadingChanged(VerifyOtpFragment fragment2, Boolean isLoading) {
        Intrinsics.checkNotNullParameter(fragment2, "this$0");
        // A null emission is rejected here by Kotlin's null check, so the loading stream must not
        // carry null.
        Intrinsics.checkNotNullExpressionValue(isLoading, "it");
        boolean z = isLoading.booleanValue();
        Dialog dialog = null;
        // True shows the dialog and returns early, while false falls through to dismiss it. Both
        // paths need progressDialog to be set already, or an uninitialized-property exception is
        // thrown, so values must arrive only after the fragment has created the dialog.
        if (z) {
            Dialog dialog2 = fragment2.progressDialog;
            if (dialog2 != null) {
                dialog = dialog2;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            }
            dialog.show();
            return;
        }
        Dialog dialog3 = fragment2.progressDialog;
        if (dialog3 != null) {
            dialog = dialog3;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        }
        dialog.dismiss();
    }

    private static final void finishWithValue(VerifyOtpFragment fragment2, Boolean it) {
        Intrinsics.checkNotNullParameter(fragment2, "$fragment");
        fragment2.finishWithResult(new OtpOperationOutput.Success(it));
    }

    private static final void finishWithoutValue(VerifyOtpFragment fragment2, Boolean it) {
        Intrinsics.checkNotNullParameter(fragment2, "$fragment");
        // The emitted value is ignored, and only the arrival of a value matters.
        fragment2.finishWithResult(new OtpOperationOutput.Success(null));
    }
}
