/*
 * Bundles one inflated layout's views for typed access: the constructor stores the root and the
 * three child views, and getRoot hands the root back so the host can attach it.
 */
package cashin.verify;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The code entry of a cash-in verification screen: the PIN field and the resend link with its
 * countdown.
 */
public final class CashInVerifyBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final PinView pinView;

    @NonNull
    public final MaterialTextView tvResend;

    @NonNull
    public final MaterialTextView tvResendTimer;

    public CashInVerifyBinding(@NonNull View rootView, @NonNull PinView pinView,
            @NonNull MaterialTextView tvResend, @NonNull MaterialTextView tvResendTimer) {
        this.rootView = rootView;
        this.pinView = pinView;
        this.tvResend = tvResend;
        this.tvResendTimer = tvResendTimer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
