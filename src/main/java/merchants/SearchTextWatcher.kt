package merchants

import android.text.Editable
import android.text.TextWatcher
import net.dorromex.cash_in.presentation.brivinor.BriviNorFragment as CashInMerchantsFragment
import net.dorromex.cash_out.presentation.brivinor.BriviNorFragment as CashOutMerchantsFragment

/**
 * The search field of a "view all merchants" screen: every change of the text searches the list
 * again with the new text.
 */
class SearchTextWatcher(private val onSearch: (String) -> Unit) : TextWatcher {

    constructor(fragment: CashInMerchantsFragment) : this(fragment::searchMerchants)

    constructor(fragment: CashOutMerchantsFragment) : this(fragment::searchMerchants)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        onSearch(s?.toString().orEmpty())
    }
}
