package app.text;

import kotlin.text.StringsKt;

/**
 * kotlin.text string functions as the Java callbacks call them.
 */
public final class StringExtensions {
    private StringExtensions() {
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** StringsKt.startsWith$default: mask bit 2 leaves ignoreCase at false. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }
}
