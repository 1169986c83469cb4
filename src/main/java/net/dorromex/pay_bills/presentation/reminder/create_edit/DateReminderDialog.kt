package net.dorromex.pay_bills.presentation.reminder.create_edit

import android.app.DatePickerDialog
import android.app.Dialog
import androidx.fragment.app.Fragment
import java.util.Calendar

/**
 * The due-date picker of a bill reminder: a date picker opened on today, of which only the chosen
 * day of the month is passed on.
 */
@Suppress("FunctionName")
fun Fragment.DateReminderDialog(onDaySelected: (Int) -> Unit): Dialog {
    val calendar = Calendar.getInstance()
    return DatePickerDialog(
        requireContext(),
        { _, _, _, dayOfMonth -> onDaySelected(dayOfMonth) },
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    )
}
