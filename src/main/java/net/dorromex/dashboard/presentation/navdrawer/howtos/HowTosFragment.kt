/*
 * Shows a horizontally paged set of how-to images. The image list is JSON taken from the
 * "howToImageURL" remote config key, or from the bundled raw file when that is empty. setupToolbar
 * does all the setup: it sets up the toolbar, parses the JSON into HowtoResponse and submits its
 * imageURLs to the adapter. It then attaches the adapter to the ViewPager2 and wires the next and
 * previous buttons to move one page with animation. A page-change callback, registered in onResume
 * and removed in onPause, enables or disables those buttons from the selected position and the
 * adapter's item count.
 */
package net.dorromex.dashboard.presentation.navdrawer.howtos

import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.howto.HowToSubjectAdapter
import com.prinovo.faceliveness.ui.ButtonClickRouter
import app.ui.setDebouncedClickListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.huawei.agconnect.remoteconfig.AGConnectConfig
import mapping.JsonParser
import net.dorromex.app.R
import net.dorromex.core.constant.CoreConstants
import net.dorromex.dashboard.data.model.HowtoResponse
import net.dorromex.dashboard.databinding.FragmentHowTosBinding
import net.dorromex.dashboard.presentation.DashboardActivity

class HowTosFragment : BaseFragment<FragmentHowTosBinding>(
    FragmentHowTosBinding::inflate
) {
    /**
     * One adapter per fragment instance; it is filled before it is attached to the pager, and its
     * items decide which page counts as last in the page callback.
     */
    private val adapter = HowToSubjectAdapter()

    override fun setupToolbar() {
        (requireActivity() as DashboardActivity).updateForDestination(R.id.profileFragment)
        (requireActivity() as DashboardActivity).closeDrawer()
        val toolbar = binding.includeToolbar.toolbar
        toolbar.title = getString(R.string.label_how_tos)
        toolbar.setNavigationOnClickListener(ButtonClickRouter(this, 20))
        // Play Store builds read Firebase Remote Config and App Gallery builds read AppGallery
        // Connect; any other store value gives an empty string, which sends the code to the
        // bundled fallback below.
        var jsonString: String? = when (CoreConstants.APP_STORE) {
            "PLAY_STORE" ->
                FirebaseRemoteConfig.getInstance().getString("howToImageURL")

            "APP_GALLERY" ->
                AGConnectConfig.getInstance().getValueAsString("howToImageURL")

            else -> ""
        }

        // Fall back to the bundled how-to data when remote config gives none.
        if (jsonString.isNullOrEmpty()) {
            // use closes the reader, and with it the raw resource stream, after the whole file is
            // read as text.
            jsonString = resources.openRawResource(R.raw.how_to_data).bufferedReader().use {
                it.readText()
            }
        }

        try {
            // A null parse result leaves the adapter untouched, so the pager stays empty just as
            // it does for a parse exception.
            val subjects = JsonParser().fromJson(jsonString, HowtoResponse::class.java)
            subjects?.let {
                adapter.submitList(it.imageURLs)
            }
        } catch (_: Exception) {
            // Malformed data leaves the pager empty.
        }
        binding.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = this@HowTosFragment.adapter
        }

        binding.btnNext.apply {
            setDebouncedClickListener {
                // Moves one page forward from whatever page is current, with smooth scrolling.
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
            }
        }

        binding.btnPrevious.apply {
            setDebouncedClickListener {
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
            }
        }
    }

    private val pageChangeCallback = object :
        ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Example: with three items lastIndex is 2, so position 0 disables previous, position
            // 2 disables next, and position 1 enables both.
            binding.btnPrevious.isEnabled = position != 0
            binding.btnNext.isEnabled =
                position != adapter.items.lastIndex
        }
    }

    override fun onPause() {
        // Tying registration to onPause and onResume keeps one registration at a time across pause
        // and resume cycles, and limits binding access to while the fragment is resumed.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    companion object {
        /** The first how-to page; read by the Java callbacks. */
        const val START_POSITION = 0
    }
}
