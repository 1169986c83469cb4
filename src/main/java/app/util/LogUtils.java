/*
 * Appends three strings to the given builder in order and returns the builder's whole text,
 * including anything it held before.
 */
package app.util;


public final class LogUtils {

    public static String joinThree(StringBuilder sb, String string1, String string2, String string3) {
        sb.append(string1);
        sb.append(string2);
        sb.append(string3);
        return sb.toString();
    }

}
