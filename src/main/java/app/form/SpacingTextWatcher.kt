/*
 * All the work happens in onTextChanged. It compares the new length with the one stored in
 * previousLengthState to tell typing from deleting, then rewrites the text whenever it reaches 5
 * or 9 characters. Both Ref holders are shared state passed in by the caller.
 */
package app.form

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import kotlin.jvm.internal.Ref

// Groups the input by inserting a space after the 4th and 8th characters, and drops it again when deleting.
class SpacingTextWatcher(
    private val lengthLimitState: Ref.BooleanRef,
    private val previousLengthState: Ref.IntRef,
    private val editText: AppCompatEditText
) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
        val buffer = StringBuffer(text!!)
        // This is true when the text did not grow, as with a deletion or a same-length
        // replacement.
        lengthLimitState.element = text.length <= previousLengthState.element
        // Typing "12345" reaches length 5, so a space is inserted at index 4, giving "1234 5".
        if (!lengthLimitState.element && (text.length == 5 || text.length == 9)) {
            if (text.length == 5)
                buffer.insert(4, " ")
            else
                buffer.insert(8, " ")
            // setText re-enters onTextChanged. The nested call sees length 6, matches neither
            // branch and leaves the text unchanged.
            editText.setText(buffer.toString())
            editText.setSelection(buffer.length)
        }
        // Deleting from "1234 5" leaves "1234 ", which has length 5. The trailing space is then
        // removed too, leaving "1234".
        if (lengthLimitState.element && (text.length == 5 || text.length == 9)) {
            buffer.deleteCharAt(buffer.length - 1)
            editText.setText(buffer.toString())
            editText.setSelection(buffer.length)
        }
        // The buffer length is stored, not the incoming length, so the next call compares against
        // the text as rewritten.
        previousLengthState.element = buffer.length
    }

    override fun afterTextChanged(p0: Editable?) {

    }
}
