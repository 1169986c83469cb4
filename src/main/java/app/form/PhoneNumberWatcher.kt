/*
 * Validates a phone-number field after every edit. It ignores spaces and requires exactly 11
 * remaining characters, then sets or clears the field's error message and reports validity to the
 * listener.
 */
package app.form

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import net.dorromex.app.R

class PhoneNumberWatcher(
    private val editText: AppCompatEditText,
    private val validityListener: ValidityListener
) :
    TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            val text = editText.text
            // Spaces are stripped so grouped input such as "1234 5678 901" still counts as 11
            // characters.
            val withoutSpacing = text?.toString()?.replace(" ", "") ?: s
            val length = if (text != null && withoutSpacing != null)
                withoutSpacing.length
            else
                s.length
            val message = if (s.isBlank())
                editText.context.getString(R.string.error_this_field_required)
            else if (length in 11..11)
                null
            else
                editText.context.getString(R.string.error_invalid_mobile)
            editText.error = message
            // The field is reported valid exactly when no error message was set.
            validityListener.onValidityChanged(message == null)
        }
    }
}
