package app.text;

import kotlin.text.StringsKt;

/**
 * kotlin.text replace/isBlank as the Java callbacks call them.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** StringsKt.replace$default: mask bit 4 leaves ignoreCase at false. */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
