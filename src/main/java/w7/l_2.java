package w7;

import kotlin.text.StringsKt;

/**
 * The R8 name under which the decompiled Java calls kotlin.text.StringsKt; J is isBlank.
 */
public final class l_2 {
    private l_2() {
    }

    /** StringsKt.isBlank: true for null-free text made only of whitespace, or empty. */
    public static boolean J(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
