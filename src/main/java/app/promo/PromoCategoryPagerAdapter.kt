/*
 * Supplies a ViewPager2 with one WeldeLinPromosFragment page per promo category, so the page count
 * is the size of categories. Each page gets provider, type and the category value as arguments.
 * init hands the listener to every WeldeLinPromosFragment already in the host's child fragment
 * manager when the adapter is built, and pages added later get it only through createFragment.
 */
package app.promo

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.weldelin.promos.WeldeLinPromosFragment
import net.dorromex.digital_goods.domain.WeldeLinPromo
import net.dorromex.digital_goods.domain.PromoCategory

class PromoCategoryPagerAdapter(
    fragment: Fragment,
    private val categories: List<PromoCategory>,
    private val provider: String,
    private val type: Int,
    private val listener: (WeldeLinPromo) -> Unit
) : FragmentStateAdapter(fragment) {

    init {
        fragment.childFragmentManager.fragments
            .filterIsInstance<WeldeLinPromosFragment>()
            .forEach { it.onPromoClick = listener }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun createFragment(position: Int): Fragment {
        val category = categories[position].value
        val fragment = WeldeLinPromosFragment()
            .apply {
                arguments = bundleOf(
                    "_provider" to provider,
                    "_type" to type,
                    "_category" to category
                )
                // The listener is not in the bundle, so fragments created here get it directly;
                // fragments the system restores from saved state get it in init.
                onPromoClick = listener
            }
        return fragment
    }

}
