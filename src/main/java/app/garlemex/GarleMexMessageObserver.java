/*
 * Turns LiveData values for GarleMexFragment into toasts. The kind fixed at construction decides
 * how each value is read: either as the message string itself, or as a Boolean removal outcome
 * that is mapped to a success or failure string resource. Each branch needs an attached fragment
 * to obtain a Context.
 */
package app.garlemex;

import android.content.Context;

import androidx.lifecycle.Observer;

import net.dorromex.app.R;
import net.dorromex.pay_bills.presentation.favorite_billers.GarleMexFragment;

import kotlin.jvm.internal.Intrinsics;

import app.util2.ToastUtils;

public final class GarleMexMessageObserver implements Observer {
    /**
     * Selects the branch in onChanged. Only 0 is special, so any other value, for example 1 or 5,
     * takes the removal branch.
     */
    public final int kind;
    public final GarleMexFragment fragment;

    public GarleMexMessageObserver(GarleMexFragment garleMexFragment, int kind) {
        this.kind = kind;
        this.fragment = garleMexFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // kind 0 shows the emitted message, any other kind reports the result of removing a favorite
        switch (this.kind) {
            case 0: {
                GarleMexFragment fragment = this.fragment;
                // The cast expects String values when kind is 0; a value of another type throws
                // ClassCastException here.
                String message = (String) obj;
                int initialPage = GarleMexFragment.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // a value that arrives after detach fails here instead of showing a toast.
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                ToastUtils.showToast(context, message);
                break;
            }
            default: {
                GarleMexFragment fragment = this.fragment;
                Boolean isRemoved = (Boolean) obj;
                int initialPage = GarleMexFragment.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(isRemoved, "it");
                // true maps to the removal success text and false to the failure text. A null
                // Boolean is already rejected by the check above, before it is unboxed.
                String string = isRemoved.booleanValue() ? fragment.getString(R.string.message_remove_from_favorites_success) : fragment.getString(R.string.error_remove_from_favorites_fail);
                Intrinsics.checkNotNullExpressionValue(string, "if (it) {\n              \u2026rites_fail)\n            }");
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                ToastUtils.showToast(context, string);
                break;
            }
        }
    }
}
