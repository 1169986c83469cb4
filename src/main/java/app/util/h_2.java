package app.util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The R8 name under which the decompiled Java calls two library helpers; each method forwards to
 * the function it stands for, so the calls stay as written.
 */
public final class h_2 {
    private h_2() {
    }

    /** ViewBindings.findChildViewById: the view with that id under rootView, or null. */
    public static <T extends View> T f(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** Throws the exception held by a failed result value; any other value passes. */
    public static void m(Object result) {
        CommonUtils.throwIfFailure(result);
    }
}
