/*
 * Copies every edit of an answer field into the given SecurityQuestionInput's answer, trimmed of
 * surrounding whitespace. The other two TextWatcher callbacks do nothing.
 */
package app.security

import android.text.Editable
import android.text.TextWatcher
import net.dorromex.settings.domain.SecurityQuestionInput

class AnswerTextWatcher(val input: SecurityQuestionInput) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    input.answer = s.toString().trim()
  }

  override fun afterTextChanged(s: Editable?) = Unit
}
