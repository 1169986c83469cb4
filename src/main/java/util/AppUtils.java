package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers the decompiled Java calls under these names: Kotlin's null and equality checks
 * ({@link Intrinsics}) and date formatting.
 */
public final class AppUtils {
    public static final AppUtils INSTANCE = new AppUtils();

    private AppUtils() {
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Formats date with pattern. Kotlin's default-argument mask: bit 4 leaves locale at the device
     * default, bit 8 leaves the time zone at the device default.
     */
    public static String formatDate(AppUtils utils, String pattern, Date date, Locale locale, TimeZone timeZone, int mask) {
        Locale usedLocale = (mask & 4) != 0 || locale == null ? Locale.getDefault() : locale;
        SimpleDateFormat format = new SimpleDateFormat(pattern, usedLocale);
        if ((mask & 8) == 0 && timeZone != null) {
            format.setTimeZone(timeZone);
        }
        return format.format(date);
    }
}
