/*
 * Reports each edit of a text field to a callback as a Double: blank or whitespace-only text gives
 * null, and trimmed text that fails to parse as a number also gives null.
 */
package app.form.input

import android.text.Editable
import android.text.TextWatcher

class InputTextWatcher(val callback: (Double?) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val value = s.toString().trim().toString()
        if (value.isEmpty()) {
            callback.invoke(null)
        } else {
            callback.invoke(value.toDoubleOrNull())
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
