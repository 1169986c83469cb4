package app.coroutines2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The name under which the decompiled Java calls kotlin.jvm.internal.Intrinsics (each check
 * forwards to it), merged by R8 with two date helpers of the transaction history filter.
 */
public final class Intrinsics {
    public static final Intrinsics INSTANCE = new Intrinsics();

    private Intrinsics() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Formats date with pattern in timeZone (an id; null for the device's zone) and locale (null
     * for the device's). mask is the default-argument mask of the Kotlin original and is not read.
     */
    public static String formatDate(Intrinsics receiver, String pattern, Date date, String timeZone, Locale locale, int mask) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale != null ? locale : Locale.getDefault());
        format.setTimeZone(timeZone != null ? TimeZone.getTimeZone(timeZone) : TimeZone.getDefault());
        return format.format(date);
    }

    /**
     * Two dates formatted with a day pattern (such as yyyy-MM-dd) name the same day when the texts
     * are equal.
     */
    public static boolean isSameDay(String first, String second) {
        return first != null && first.equals(second);
    }
}
