/*
 * Shows a collected marketing banner in a dialog fragment. Null emissions are skipped, as are
 * banners marked to show before login, and the rest go to showIfActive on the activity's fragment
 * manager.
 */
package app.dashboard

import app.marketing.MarketingDialogFragment
import net.dorromex.core.domain.MarketingBanner
import net.dorromex.dashboard.presentation.DashboardActivity

internal class MarketingBannerCollector(private val activity: DashboardActivity) : suspend (MarketingBanner?) -> Unit {
    override suspend fun invoke(banner: MarketingBanner?) {
        banner ?: return
        if (!banner.shouldShowBeforeLogin)
            MarketingDialogFragment(banner).showIfActive(activity.supportFragmentManager)
    }
}
