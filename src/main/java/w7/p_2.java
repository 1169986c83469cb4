package w7;

import kotlin.text.StringsKt;

/**
 * The R8 name under which the decompiled code calls kotlin.text's trimming; p0 is trim.
 */
public final class p_2 {
    private p_2() {
    }

    /** StringsKt.trim: the text without leading and trailing whitespace. */
    public static CharSequence p0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
