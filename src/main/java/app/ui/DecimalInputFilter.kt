package app.ui

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class DecimalInputFilter(intDigits: Int, decimalDigits: Int) : InputFilter {

    val pattern: Pattern =
        Pattern.compile("[0-9]{0,${intDigits - 1}}+((\\.[0-9]{0,${decimalDigits - 1}})?)||(\\.)?")

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Checks the text already in the field, not the incoming source; returning "" rejects the
        // edit, null accepts it.
        val matcher = pattern.matcher(dest)
        if (!matcher.matches()) {
            return ""
        }
        return null
    }
}
