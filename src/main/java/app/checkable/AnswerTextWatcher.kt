/*
 * Copies each edit of an answer field, trimmed of outer spaces, into the SecurityQuestionInput it
 * was built with.
 */
package app.checkable

import android.text.Editable
import android.text.TextWatcher
import net.dorromex.kyc.domain.SecurityQuestionInput

class AnswerTextWatcher(val input: SecurityQuestionInput) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs on every change; a null s is stored as the text "null", since Kotlin's toString on
        // null gives that.
        input.answer = s.toString().trim()
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
