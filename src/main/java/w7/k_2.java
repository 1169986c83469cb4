package w7;

import kotlin.text.StringsKt;

/**
 * The R8 name under which the decompiled code calls kotlin.text's number conversions; F is
 * toDoubleOrNull.
 */
public final class k_2 {
    private k_2() {
    }

    /** StringsKt.toDoubleOrNull: the number text as a Double, or null when it is not a number. */
    public static Double F(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
