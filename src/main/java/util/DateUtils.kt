package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    /**
     * Formats [date] with [pattern] as seen in [timeZone] (an id such as "GMT+8"); by default the
     * device's zone.
     */
    fun formatDate(pattern: String, date: Date, timeZone: String = TimeZone.getDefault().id): String =
        SimpleDateFormat(pattern, Locale.getDefault()).apply {
            this.timeZone = TimeZone.getTimeZone(timeZone)
        }.format(date)
}
