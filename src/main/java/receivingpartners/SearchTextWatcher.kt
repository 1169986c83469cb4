/*
 * Sends every edit of the search field to the fragment's view model as the new search text.
 */
package receivingpartners

import android.text.Editable
import android.text.TextWatcher
import net.dorromex.send_money.presentation.view_all_receiving_partners.ViewAllReceivingPartnersFragment

/**
 * Filters the receiving partners list as the search text changes.
 */
class SearchTextWatcher(
    private val fragment: ViewAllReceivingPartnersFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Runs after each change. A null Editable is sent as an empty string, never as null.
        fragment.viewModel.search(s?.toString().orEmpty())
    }
}
