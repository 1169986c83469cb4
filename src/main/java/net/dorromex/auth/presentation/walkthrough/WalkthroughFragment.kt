/*
 * Runs the onboarding walkthrough as a pager of pages built from tabs that the view model loads,
 * with a tab strip as page indicator. observeData shows the progress bar and starts the load in
 * the view model's scope. The tabs observer in setupViews then hides the bar, refills the
 * adapter's list in place and may jump to the last page. The page-change callback shows skip on
 * every page but the last, and login and register only on the last.
 */
package net.dorromex.auth.presentation.walkthrough

import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentWalkthroughBinding
import app.dialog.gone
import app.dialog.invisible
import app.dialog.show
import kotlinx.coroutines.launch
import net.dorromex.auth.domain.Walkthrough
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.walkthrough.WalkthroughFragment2
import app.walkthrough.WalkthroughViewModel

class WalkthroughFragment : BaseFragment<FragmentWalkthroughBinding>(FragmentWalkthroughBinding::inflate) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel: WalkthroughViewModel by viewModel()
    /**
     * Built once on first use with an empty list that setupViews fills; the pager gets this same
     * instance.
     */
    private val adapter: WalkthroughPagerAdapter by lazy { WalkthroughPagerAdapter(mutableListOf(), this) }

    override fun setupToolbar() {
        with(binding.vpWalkthrough) {
            adapter = this@WalkthroughFragment.adapter
            // Turns off saving and restoring the pager's own state, so its pages come only from
            // the adapter's list.
            isSaveEnabled = false
            // The tabs only act as page indicators, so they get no text
            TabLayoutMediator(binding.tlWalkthrough, this) { _, _ -> }.attach()
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Login and register are offered only on the last page, skip on all others
                    if (binding.tlWalkthrough.tabCount - 1 == position) {
                        binding.tvSkip.invisible()
                        binding.btnLogin.show()
                        binding.btnRegister.show()
                    } else {
                        binding.tvSkip.show()
                        binding.btnLogin.invisible()
                        binding.btnRegister.invisible()
                    }
                }
            })
        }

        binding.btnLogin.setOnClickListener { navigate(WalkthroughFragmentDirections.toLogin()) }
        binding.btnRegister.setOnClickListener { navigate(WalkthroughFragmentDirections.toRegister()) }
        // Skip moves to the last page rather than leaving, so the user still reaches login or
        // register.
        binding.tvSkip.setOnClickListener { selectLastTab() }
    }

    override fun setupViews() {
        viewModel.tabs.observe(this@WalkthroughFragment) { tabs ->
            binding.pbSplashLoading.gone()
            // The contents are replaced rather than the list, since the adapter holds this same
            // list; the full notify rebuilds every page.
            adapter.walkthroughs.clear()
            adapter.walkthroughs.addAll(tabs)
            adapter.notifyDataSetChanged()
            // Someone who has just logged out goes straight to the last page, with its login and
            // register buttons.
            if (requireActivity().intent.getBooleanExtra("bundle_is_from_log_out", false)) selectLastTab()
        }
    }

    override fun observeData() {
        Log.d("WalkthroughFragment", "Dev_debug:WalkthroughFragment getWalkthroughTabs")
        binding.pbSplashLoading.show()
        viewModel.viewModelScope.launch { viewModel.loadWalkthroughTabs() }
    }

    fun selectLastTab() {
        // getTabAt gives null for an index out of range, so with no tabs (index -1) this does
        // nothing; selecting a tab moves the pager through the mediator.
        binding.tlWalkthrough.getTabAt(binding.tlWalkthrough.tabCount - 1)?.select()
    }

    inner class WalkthroughPagerAdapter(val walkthroughs: MutableList<Walkthrough>, fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return walkthroughs.size
        }

        override fun createFragment(position: Int): Fragment {
            val walkthrough = walkthroughs[position]
            // Each page is a new fragment whose title, content, image URL and default image travel
            // in its arguments bundle.
            return WalkthroughFragment2().apply {
                val data = walkthrough.run {
                    bundleOf(
                        "PlaceholderFragment.TITLE_KEY" to title,
                        "PlaceholderFragment.CONTENT_KEY" to content,
                        "PlaceholderFragment.IMAGE_URL_KEY" to imageUrl,
                        "PlaceholderFragment.EMPTY_IMAGE_KEY" to defaultImage
                    )
                }
                arguments = data
            }
        }
    }
}
