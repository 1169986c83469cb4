package strings;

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
}
