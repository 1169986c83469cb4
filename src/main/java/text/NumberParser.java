package text;

import kotlin.text.StringsKt;

/**
 * Reads a number from text: parseOrNull gives the double value, or null when the text is not a
 * number.
 */
public final class NumberParser {
    private NumberParser() {
    }

    public static Double parseOrNull(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
