package text;

/**
 * String joining outlined by R8 from Kotlin string templates.
 */
public final class StringFormat {
    private StringFormat() {
    }

    /** first followed by second; a null part reads "null", as in a template. */
    public static String concat(String first, String second) {
        return first + second;
    }
}
