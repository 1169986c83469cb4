/*
 * Passes the search field's text to the fragment's view model after each edit, which filters the
 * partner list by it; the two earlier callbacks do nothing.
 */
package app.cashout.categories

import android.text.Editable
import android.text.TextWatcher
import net.dorromex.cash_out.presentation.cash_out_categories.CashOutCategoriesFragment

class CashOutCategoriesSearchWatcher(private val fragment: CashOutCategoriesFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Kotlin's toString on a null Editable gives the text "null", and that text is filtered
        // on.
        val text = s.toString()
        val model = fragment.viewModel

        model.filterList(text)
    }
}
