/*
 * Runs with the date picked on the bank-information screen. It stores the date on the fragment,
 * clears the birth-date field's error and shows the date as MM/dd/yyyy.
 */
package app.cashin3

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import net.dorromex.cash_in.presentation.cash_in_allbank.CashInBankInformationDetailsFragment

class DateSelectedHandler(val fragment: CashInBankInformationDetailsFragment) : (Date) -> Unit {
    override fun invoke(date: Date) {
        fragment.dateOfBirth = date
        val phoneInput = fragment.binding.etBirthDate
        phoneInput.error = null
        val locale = Locale.getDefault()
        val formatter = SimpleDateFormat("MM/dd/yyyy", locale)
        TimeZone.getDefault()
        // A fixed GMT+8 zone is used, so the shown day can differ from the device's local day near
        // midnight.
        formatter.timeZone = TimeZone.getTimeZone("GMT+8")
        val dateP = formatter.format(date)
        phoneInput.setText(dateP)
    }
}
