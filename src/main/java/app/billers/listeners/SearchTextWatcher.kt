/*
 * Debounces typing: each change cancels the pending fragment.helper callback, and after the edit
 * the query is stored and helper is reposted 333 ms later, so it runs only after a pause in
 * typing.
 */
package app.billers.listeners

import android.text.Editable
import android.text.TextWatcher

import net.dorromex.pay_bills.presentation.biller_search.SearchBillerFragment

class SearchTextWatcher(
    private val fragment: SearchBillerFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // nothing to do before the text changes
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.mainHandler.removeCallbacks(fragment.helper)
    }

    override fun afterTextChanged(s: Editable?) {
        fragment.query = s.toString()
        // debounce: search 333 ms after the last change
        fragment.mainHandler.postDelayed(fragment.helper, 333L)
    }
}
