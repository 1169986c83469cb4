package w7;

import kotlin.text.StringsKt;

/** The R8 name of dropLast(text, n): the text without its last n characters. */
public final class q_2 {
    private q_2() {
    }

    public static String q0(String text, int n) {
        return StringsKt.dropLast(text, n);
    }
}
