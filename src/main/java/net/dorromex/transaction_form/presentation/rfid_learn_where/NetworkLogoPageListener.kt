/*
 * Loads a network logo into the fragment's ivNetworkLogo view each time the pager selects a page.
 * Page 0 gets the first URL and page 1 the second, and ic_placeholder is passed as the placeholder
 * drawable.
 */
package net.dorromex.transaction_form.presentation.rfid_learn_where

import androidx.viewpager2.widget.ViewPager2
import net.dorromex.app.R
import app.ui.ImageLoader

class NetworkLogoPageListener(
    private val fragment: RfidLearnWhereFragment
) : ViewPager2.OnPageChangeCallback() {

    private val ivInstLogo = listOf(
        "https://images.example/institutions/" +
            "logos/4159.jpeg",
        "https://images.example/institutions/" +
            "logos/4021.jpeg",
    )

    override fun onPageSelected(position: Int) {
        // Any other position matches no branch, so the logo loaded before stays in place.
        when (position) {
            0 -> ImageLoader
                .loadUrl(
                    ivInstLogo[0],
                    fragment.viewBinding.ivNetworkLogo,
                    R.drawable.ic_placeholder
                )

            1 -> ImageLoader
                .loadUrl(
                    ivInstLogo[1],
                    fragment.viewBinding.ivNetworkLogo,
                    R.drawable.ic_placeholder
                )
        }
    }
}
