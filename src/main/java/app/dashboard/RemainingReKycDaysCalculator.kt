package app.dashboard

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

/**
 * Emits only a positive whole number of days left.
 */
internal class RemainingReKycDaysCalculator(private val dateString: String, private val viewModel: DashboardViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val date = parseDate() ?: return
        val millisecondsLeftRekyc = date.time - System.currentTimeMillis()
        // toDays truncates. 36 hours left gives 1, and under 24 hours gives 0, which is not
        // emitted. A past date gives a negative value and is also not emitted.
        val remainingRekycDays = TimeUnit.MILLISECONDS.toDays(millisecondsLeftRekyc).toInt()
        if (remainingRekycDays > 0) viewModel.countState.emit(remainingRekycDays)
    }

    private fun parseDate(): Date? = try {
        // The trailing Z is matched as a literal, so the UTC zone has to be set explicitly.
        // Digits beyond milliseconds are dropped, since SimpleDateFormat reads the whole fraction as milliseconds.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        TimeZone.getDefault()
        format.timeZone = TimeZone.getTimeZone("UTC")
        format.parse(dateString.replace(Regex("(\\.\\d{3})\\d+"), "$1"))
    } catch (e: ParseException) {
        e.printStackTrace()
        null
    }
}
