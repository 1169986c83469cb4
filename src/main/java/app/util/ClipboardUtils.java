package app.util;

import android.content.Context;

import app.ui.helpers.FormPresets;

/**
 * The name the Java click listeners use for the clipboard helper in FormPresets.
 */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static void copyToClipboard(Context context, String text, String label) {
        FormPresets.copyToClipboard(context, text, label);
    }
}
