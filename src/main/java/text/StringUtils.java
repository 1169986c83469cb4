package text;

import kotlin.text.StringsKt;

/**
 * The Kotlin string functions the Java callbacks call under these names ({@link StringsKt}).
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for an empty text or one of whitespace only. */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True when text contains other, compared case-insensitively when ignoreCase is set. */
    public static boolean matchesText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /**
     * Replaces every occurrence of oldValue. Bit 4 of mask (Kotlin's default-argument mask) leaves
     * ignoreCase at its default, false.
     */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    public static String dropLast(String text, int count) {
        return StringsKt.dropLast(text, count);
    }
}
