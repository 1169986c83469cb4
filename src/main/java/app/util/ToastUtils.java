package app.util;

import android.content.Context;

/**
 * Static form of app.util2.ToastUtils for the Java callbacks: shows a short toast.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, String text) {
        app.util2.ToastUtils.INSTANCE.showToast(context, text);
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }
}
