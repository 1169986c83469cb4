/*
 * Shows RFID locations in a ViewPager2 with one page per network, plus a TabLayout tied to the
 * pager. Two string-array resources feed a RfidLocationPagerAdapter. setupToolbar does all the
 * view wiring: it sets the adapter, registers NetworkLogoPageListener so that page changes swap
 * the logo, posts a ClearErrorTask and attaches the tab mediator. The adapter and the listener are
 * built lazily on first use, so a context and an inflated view binding must exist at that point.
 */
package net.dorromex.transaction_form.presentation.rfid_learn_where

import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.callbacks.ClearErrorTask
import com.google.android.material.tabs.TabLayoutMediator
import app.favorite.FragmentCallback
import app.rfid.locations.RfidLearnWhereFragmentArgs
import app.rfid.locations.RfidLocationPagerAdapter
import app.rfid.locations.RfidLocations
import net.dorromex.app.R
import net.dorromex.transaction_form.databinding.FragmentRfidLearnWhereBinding

class RfidLearnWhereFragment : BaseFragment<FragmentRfidLearnWhereBinding>(
    FragmentRfidLearnWhereBinding::inflate
) {
    /** Selects the first page, which loads its logo. */
    fun selectFirstPage() = pageChangeListener.onPageSelected(DEFAULT_POSITION)

    companion object {
        const val DEFAULT_POSITION = 0
    }

    private val viewModel: RfidLearnWhereFragmentArgs by navArgs()

    /**
     * Built on first access in setupToolbar, where requireContext throws if the fragment is not
     * attached.
     */
    private val pagerAdapter by lazy {
        val item1 = RfidLocations(
            listOf(
                *requireContext()
                    .resources
                    .getStringArray(R.array.rfid_autosweep_location)
            )
        )

        val item2 = RfidLocations(
            listOf(
                *requireContext()
                    .resources
                    .getStringArray(R.array.rfid_easytrip_location)
            )
        )

        RfidLocationPagerAdapter(
            this,
            listOf(
                item1,
                item2,
            ),
            LocationSelectListener(this)
        )
    }

    /**
     * One instance serves both the pager registration and selectFirstPage, so both drive the same
     * logo view.
     */
    private val pageChangeListener by lazy {
        NetworkLogoPageListener(this)
    }

    override fun setupToolbar() {
        viewBinding.vpLocationView.adapter = pagerAdapter
        viewBinding.vpLocationView.registerOnPageChangeCallback(pageChangeListener)

        viewBinding.vpLocationView.post(
            ClearErrorTask(
                this,
                11
            )
        )

        TabLayoutMediator(
            viewBinding.tlNetworkCategory,
            viewBinding.vpLocationView,
            FragmentCallback(this, 16)
        ).attach()
    }
}
