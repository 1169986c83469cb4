package app.favorite;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One-time codes read from an SMS text.
 */
public final class OtpCodes {
    private OtpCodes() {
    }

    /**
     * The first run of seven digits (sevenDigits, the AllBank codes) or six digits in the message,
     * or null when there is none. A longer digit run yields its first digits.
     */
    public static String extract(String message, boolean sevenDigits) {
        Matcher matcher = Pattern.compile(sevenDigits ? "\\d{7}" : "\\d{6}").matcher(message);
        return matcher.find() ? matcher.group() : null;
    }
}
