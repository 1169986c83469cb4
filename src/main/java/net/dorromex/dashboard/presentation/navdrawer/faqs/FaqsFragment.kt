/*
 * Shows the FAQ web page in a WebView and sets the dashboard toolbar's title and navigation
 * button.
 */
package net.dorromex.dashboard.presentation.navdrawer.faqs

import app.base.BaseFragment
import com.prinovo.faceliveness.ui.ClickRouter
import net.dorromex.app.R
import net.dorromex.dashboard.databinding.FragmentFaqsBinding
import net.dorromex.dashboard.presentation.DashboardActivity

class FaqsFragment : BaseFragment<FragmentFaqsBinding>(FragmentFaqsBinding::inflate) {
    private val url = "https://www.examplepay.example/faq"

    /**
     * Setting loadWithOverviewMode together with useWideViewPort makes a wide page open zoomed
     * out, so its full width fits the screen.
     */
    override fun observeData() {
        binding.webView.settings.apply {
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        binding.webView.loadUrl(url)
    }

    /**
     * The cast of requireActivity throws ClassCastException unless DashboardActivity hosts this
     * fragment.
     */
    override fun setupToolbar() {
        (requireActivity() as DashboardActivity).updateForDestination(R.id.profileFragment)
        (requireActivity() as DashboardActivity).closeDrawer()
        binding.includeToolbar.title.text = getString(R.string.label_faqs)
        binding.includeToolbar.toolbar.setNavigationOnClickListener(ClickRouter(this, 19))
    }
}
