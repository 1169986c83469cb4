package extensions

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/**
 * Prepares a form field: once the user enters or picks a value, the required-field error shown on
 * a failed submit is cleared.
 */
fun EditText.configureInput() {
    doAfterTextChanged { text ->
        if (!text.isNullOrBlank()) error = null
    }
}
