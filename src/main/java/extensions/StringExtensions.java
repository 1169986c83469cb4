package extensions;

import kotlin.text.StringsKt;

/** String helpers as the Java click handlers call them. */
public final class StringExtensions {
    private StringExtensions() {
    }

    /** Whether text contains other, optionally ignoring letter case. */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
