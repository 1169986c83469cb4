/*
 * Loads the slider ads and then the banner ads, one after the other, and applies each result on
 * its own, with errorState pairs tagged _event_load_ads around both calls.
 */
package app.ads

import android.util.Log
import net.dorromex.core.data.network.repository.Status
import net.dorromex.dashboard.domain.SliderIndicatorItem

internal suspend fun LoadSliderAdsContinuation(viewModel: DashboardViewModel) {
    viewModel.errorState.emit(Pair(true, "_event_load_ads"))
    val adsResource = viewModel.repository.getSliderAds()
    val bannerResource = viewModel.repository.getSliderBanner()
    when (adsResource.status) {
        Status.SUCCESS -> {
            viewModel.adsState.value = adsResource.data?.items ?: ArrayList()
            // Builds one indicator per ad with only the first selected, so 3 ads give true, false,
            // false, and no ads give an empty list.
            val items = ArrayList<SliderIndicatorItem>()
            for (i in 0 until viewModel.adsState.value.size) {
                Log.d("HomeFragment", "Dev_debug:sliderIndicators index:$i")
                if (i == 0) {
                    items.add(SliderIndicatorItem(true, i))
                } else {
                    items.add(SliderIndicatorItem(false, i))
                }
            }
            viewModel.indicatorsState.value = items
        }
        Status.ERROR -> {
            // On error the ads and the indicators are both emptied, while other statuses leave
            // them unchanged.
            viewModel.adsState.value = ArrayList()
            viewModel.indicatorsState.value = ArrayList()
        }
        else -> {

        }
    }
    when (bannerResource.status) {
        Status.SUCCESS -> {
            viewModel.bannerAdsState.value = bannerResource.data?.items ?: ArrayList()
        }
        Status.ERROR -> {
            viewModel.bannerAdsState.value = ArrayList()
        }
        else -> {

        }
    }
    viewModel.errorState.emit(Pair(false, "_event_load_ads"))
}
