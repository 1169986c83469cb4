/*
 * Handles a click on a home screen control according to its action code: code 0 moves the
 * fragment's ads slider forward one slide, and any other code opens the KYC screen in its upgrade
 * flow.
 */
package app.ads

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import net.dorromex.dashboard.presentation.bottomnav.home.HomeFragment
import net.dorromex.kyc.constant.KycFlow
import net.dorromex.kyc.presentation.KycActivity

class HomeKycClickListener(
    private val fragment: HomeFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // scroll the slider forward by one item
                val currentPosition =
                    (fragment.binding.rvAdsSlider.layoutManager as LinearLayoutManager)
                        .findLastVisibleItemPosition()
                // Stops at the adapter's last item, so with 5 ads and slide 4 as the last visible
                // one, nothing scrolls.
                if (currentPosition < (fragment.adsAdapter.itemCount - 1)) {
                    fragment.binding.rvAdsSlider.smoothScrollToPosition(currentPosition + 1)
                }
            }
            else -> {
                val intent = Intent(fragment.requireContext(), KycActivity::class.java)
                // The flow is stored under the extra key bundle_kyc_flow, and its first argument
                // falls back to true when the user flow value or its field is null.
                intent.putExtra(
                    "bundle_kyc_flow", KycFlow.Upgrade(
                        fragment.userViewModel.userFlow.value?.securityQuestionsSubmitted ?: true,
                        false
                    )
                )
                fragment.startActivity(intent)
            }
        }
    }
}
