package app.ui

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class DecimalInputFilter(intDigits: Int, decimalDigits: Int) : InputFilter {

    val pattern: Pattern =
        Pattern.compile("[0-9]{0,${intDigits}}+((\\.[0-9]{0,${decimalDigits}})?)||(\\.)?")

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Checks the text the field would hold after the edit; returning "" rejects the
        // edit, null accepts it.
        val result = dest.subSequence(0, dstart).toString() +
            source.subSequence(start, end) + dest.subSequence(dend, dest.length)
        val matcher = pattern.matcher(result)
        if (!matcher.matches()) {
            return ""
        }
        return null
    }
}
