/*
 * Backs a two-page ViewPager2 with an information page and a wallet page. Both are built once and
 * share the activity's ProfileViewModel.
 */
package profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ProfileWalletPagerAdapter(activity: FragmentActivity, viewModel: ProfileViewModel) : FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

    private val infoFragment = ProfileInformationFragment().apply {
        this.viewModel = viewModel
    }

    private val walletFragment = ProfileWalletFragment().apply {
        this.viewModel = viewModel
    }

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // Every position other than 0 gives the wallet page, and each call returns the same
        // instances.
        return if (position == 0) infoFragment else walletFragment
    }


}
