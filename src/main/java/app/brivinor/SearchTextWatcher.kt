package app.brivinor

import android.text.Editable
import android.text.TextWatcher
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.digital_goods.presentation.brivinor.BriviNorFragment

/**
 * Searches the digital goods providers again, from the first page, as the search text changes.
 */
class SearchTextWatcher(
    private val fragment: BriviNorFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.merchantsViewModel.loadMerchants(
            mutableMapOf(
                Pair("keyword", s?.toString().orEmpty()),
                Pair("type", fragment.args.promoType.toString())
            ),
            false,
            true,
            PaginationLoadingIndicator.INITIAL,
        )
    }
}
