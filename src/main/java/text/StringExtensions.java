package text;

import kotlin.text.StringsKt;

/**
 * Kotlin's CharSequence extensions under the names the Java code calls ({@link StringsKt}).
 */
public final class StringExtensions {
    private StringExtensions() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** contains with Kotlin's default-argument mask: bit 2 leaves ignoreCase at false. */
    public static boolean containsWithDefaults(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    /** trim under the name ButtonClickRouter calls it by. */
    public static CharSequence trimmed(CharSequence text) {
        return trim(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
