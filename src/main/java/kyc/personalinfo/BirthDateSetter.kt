/*
 * Handles a picked birth date. It stores the date on the fragment as initialDate, clears any error
 * on the birth-date field and shows the date formatted like "Jan 05, 1990".
 */
package kyc.personalinfo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import net.dorromex.kyc.presentation.level1.personalinformation.PersonalInformationFragment

class BirthDateSetter(private val fragment: PersonalInformationFragment) :
    (Date) -> Unit, app.functions.UnaryFunction<Date, Unit> {
    /** The date picker's callback (FormPresets.showDatePicker); the same as invoke. */
    override fun invoke3(value: Date) = invoke(value)

    override fun invoke(date: Date): Unit {
        fragment.initialDate = date
        with(fragment.binding.etBirthDate) {
            error = null
            with(SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())) {
                TimeZone.getDefault()
                // The date is formatted in GMT+8 rather than the device zone.
                // PersonalInfoViewModel formats in the same zone when submitting, so the shown and
                // the sent calendar day agree.
                timeZone = TimeZone.getTimeZone("GMT+8")

                val formattedDate = format(date)
                setText(formattedDate)
            }
        }
    }
}
