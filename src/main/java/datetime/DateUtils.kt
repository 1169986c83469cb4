package datetime

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    private const val DISPLAY_PATTERN = "MMM dd, yyyy hh:mm a"

    /**
     * Reads [value] (a UTC timestamp written with [inputPattern]) and shows it in the device's
     * zone, e.g. "Jan 02, 2024 08:30 PM". A value that does not parse is shown as it is.
     */
    fun formatDate(inputPattern: String, value: String?): String {
        if (value.isNullOrEmpty()) return ""
        return try {
            val input = SimpleDateFormat(inputPattern, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = input.parse(value) ?: return value
            SimpleDateFormat(DISPLAY_PATTERN, Locale.getDefault()).format(date)
        } catch (e: ParseException) {
            value
        }
    }
}
