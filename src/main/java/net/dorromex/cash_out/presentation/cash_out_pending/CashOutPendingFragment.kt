/*
 * Shows cash-out transactions as tabbed pages in a ViewPager2. setupToolbar sets the title and
 * back navigation, then attaches the lazily created pager adapter and page callback. It keeps two
 * pages on each side of the current one offscreen and links the tabs to the pages with
 * TabLayoutMediator. Tab titles come by position from the tab_cash_out string array, so that array
 * needs an entry for every page the adapter reports.
 */
package net.dorromex.cash_out.presentation.cash_out_pending

import app.base.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import net.dorromex.app.R
import net.dorromex.cash_out.databinding.FragmentCashOutPendingBinding
import cashout.pending.CashOutPendingPagerAdapter
import net.dorromex.cash_in.databinding.LayoutCashInToolbarBinding

class CashOutPendingFragment :
    BaseFragment<FragmentCashOutPendingBinding>(FragmentCashOutPendingBinding::inflate) {

    private val pagerAdapter by lazy {
        CashOutPendingPagerAdapter(this)
    }

    private val pageCallback by lazy {
        PendingPageCallback()
    }

    override fun setupToolbar() {
        viewBinding.apply {
            includeToolbar.title.text = getString(R.string.title_cash_out_transactions)
            includeToolbar.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
            vpTransactions.adapter = pagerAdapter
            vpTransactions.registerOnPageChangeCallback(pageCallback)
            vpTransactions.offscreenPageLimit = 2
            TabLayoutMediator(tlTransaction, vpTransactions) { tab, position ->
                tab.text = resources.getStringArray(R.array.tab_cash_out)[position]
            }.attach()
        }
    }
}
