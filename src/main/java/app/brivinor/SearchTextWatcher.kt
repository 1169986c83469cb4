package app.brivinor

import android.text.Editable
import android.text.TextWatcher
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.digital_goods.presentation.brivinor.BriviNorFragment

/**
 * Searches the digital goods providers again, from the first page, 333 ms after the search text
 * last changed (a search started while another runs would be dropped).
 */
class SearchTextWatcher(
    private val fragment: BriviNorFragment
) : TextWatcher {
    private val search = Runnable {
        fragment.merchantsViewModel.loadMerchants(
            mutableMapOf(
                Pair("keyword", fragment.searchQuery),
                Pair("type", fragment.args.promoType.toString())
            ),
            false,
            true,
            PaginationLoadingIndicator.INITIAL,
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.mainHandler.removeCallbacks(search)
    }

    override fun afterTextChanged(s: Editable?) {
        fragment.searchQuery = s?.toString().orEmpty()
        fragment.mainHandler.postDelayed(search, 333L)
    }
}
