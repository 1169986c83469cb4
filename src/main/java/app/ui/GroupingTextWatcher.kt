/*
 * Inserts a space after the 4th and 8th characters while text grows, and drops the last character
 * when deleting brings the length back to 5 or 9. Each change compares the new length with
 * lastLength to tell typing from deleting, then rewrites the field and puts the cursor at the end.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class GroupingTextWatcher(val editText: EditText) : TextWatcher {
    var atLimit = false
    var lastLength = 0

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val editTextBuilder = StringBuffer(s)
        // A length equal to or shorter than before counts as deleting. For example, going from
        // "1234" to "12345" gives 5 > 4, so "1234 5" is written.
        atLimit = s.length <= lastLength

        // While typing, insert a space after the 4th and the 8th character.
        if (!atLimit) {
            if (s.length == 5) {
                editTextBuilder.insert(4, " ")
                editText.setText(editTextBuilder.toString())
                editText.setSelection(editTextBuilder.length)
            } else if (s.length == 9) {
                editTextBuilder.insert(8, " ")
                editText.setText(editTextBuilder.toString())
                editText.setSelection(editTextBuilder.length)
            }
        }

        // While deleting, drop the last character when the length comes back to 5 or 9.
        if (atLimit) {
            if (s.length == 5 || s.length == 9) {
                editTextBuilder.deleteCharAt(editTextBuilder.length - 1)
                editText.setText(editTextBuilder.toString())
                editText.setSelection(editTextBuilder.length)
            }
        }

        lastLength = editTextBuilder.length

    }

    override fun afterTextChanged(s: Editable) {}
}
