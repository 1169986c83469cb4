/*
 * Handles a click on a home screen control according to the action code it was built with: code 0
 * moves the fragment's ads slider back one slide, and any other code opens the cash-in screen.
 */
package app.ads

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import net.dorromex.cash_in.presentation.CashInActivity
import net.dorromex.dashboard.presentation.bottomnav.home.HomeFragment

class HomeActionClickListener(
    private val fragment: HomeFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // scroll the slider back by one item
                val currentPosition =
                    (fragment.binding.rvAdsSlider.layoutManager as LinearLayoutManager)
                        .findFirstVisibleItemPosition()
                // At position 0 nothing happens, so the slider never targets index -1.
                if (currentPosition > 0) {
                    fragment.binding.rvAdsSlider.smoothScrollToPosition(currentPosition - 1)
                }
            }
            else -> {
                fragment.startActivity(Intent(fragment.requireContext(), CashInActivity::class.java))
            }
        }
    }
}
