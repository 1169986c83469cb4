package strings;

import kotlin.text.StringsKt;

/**
 * Number parsing the Java callbacks call (kotlin.text's toDoubleOrNull).
 */
public final class NumberParser {
    private NumberParser() {
    }

    /** The text as a number, or null when it is not one. */
    public static Number toNumberOrNull(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
