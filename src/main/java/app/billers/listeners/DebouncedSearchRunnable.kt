/*
 * Runs a fresh search for the fragment's biller id and current query, with resetState clearing the
 * view model's paging before the request.
 */
package app.billers.listeners

import net.dorromex.pay_bills.presentation.biller_search.SearchBillerFragment

class DebouncedSearchRunnable(
    private val fragment: SearchBillerFragment
) : Runnable {
    override fun run() {
        fragment.viewModel.search(fragment.initialBillerId, fragment.query, resetState = true)
    }
}
