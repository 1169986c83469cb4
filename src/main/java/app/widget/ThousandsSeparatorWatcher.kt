/*
 * Keeps an EditText showing comma-grouped numbers by rewriting its text while detached after each
 * edit. A leading dot gets a 0 prefix, input starting with 0 but not 0. is cleared, and commas are
 * stripped and regrouped through getDecimalFormattedString.
 */
package app.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.StringTokenizer

class ThousandsSeparatorWatcher(var editText: EditText) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        try {
            // Detach while rewriting the text so setText does not re-enter this watcher
            editText.removeTextChangedListener(this)
            val value = editText.text.toString()
            if (value != null) {
                if (!value.equals("")) {
                    if (value.startsWith(".")) {
                        editText.setText("0" + value)
                    }
                    if (value.startsWith("0") && !value.startsWith("0.")) {
                        editText.setText("")
                    }
                    // Reads the text again, since the steps above may have replaced it, and drops
                    // every comma so grouping starts fresh.
                    val str: String = editText.text.toString().replace(",".toRegex(), "")
                    if (!str.equals(""))
                        editText.setText(getDecimalFormattedString(str))
                    // Moves the cursor to the end, as the rewritten text can differ in length from
                    // what was typed.
                    editText.setSelection(editText.text.toString().length)
                }
            }
            editText.addTextChangedListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
            // Reattaching here too keeps formatting active after a failed pass.
            editText.addTextChangedListener(this)
        }
    }

    companion object {
        // Inserts a comma after every three digits of the integer part, keeping the decimal part as is
        fun getDecimalFormattedString(value: String): String {
            var decimalPart = ""
            var str1 = value
            // For "1234.5" the tokens are "1234" and "5"; one token leaves the whole string as the
            // integer part.
            val stringTokenizer = StringTokenizer(str1, ".")
            if (stringTokenizer.countTokens() > 1) {
                str1 = stringTokenizer.nextToken()
                decimalPart = stringTokenizer.nextToken()
            }
            var str2 = ""
            var i = 3
            var j = str1.length - 1
            // A trailing dot, as in "1234.", is kept and left out of grouping.
            if (str1[str1.length - 1] == '.') {
                j = -2 + str1.length
                str2 = "."
            }
            // Builds right to left, adding a comma once three digits are placed: "1234" gives
            // "1,234".
            for (k in j downTo 0) {
                if (i == 0) {
                    str2 = "," + str2
                    i = 3
                }
                str2 = Character.valueOf(str1[k]).toString() + str2
                i--
            }
            if (decimalPart.length > 0)
                return "$str2.$decimalPart"
            return str2
        }
    }

}
