/*
 * Pages through one PendingTransactionsFragment per CashOutPendingType constant, in declaration
 * order, setting each fragment's pendingType to the constant at its position.
 */
package cashout.pending

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.dorromex.cash_out.constant.CashOutPendingType

internal class CashOutPendingPagerAdapter(parent: Fragment) : FragmentStateAdapter(parent) {

    override fun getItemCount(): Int {
        return CashOutPendingType.values().size
    }

    override fun createFragment(position: Int): Fragment {
        return PendingTransactionsFragment().apply {
            pendingType = CashOutPendingType.values()[position]
        }
    }
}
