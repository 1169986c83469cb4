/*
 * Keeps the slider's page indicators in step with scrolling. On each scroll it reads the first
 * visible slide. Only when that slide differs from the position stored on the fragment does it
 * save the new position and rebuild the view model's indicator list, with just that slide
 * selected.
 */
package app.ads

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.dorromex.dashboard.domain.SliderIndicatorItem
import net.dorromex.dashboard.presentation.bottomnav.home.HomeFragment

class HomeSliderScrollListener(
    private val fragment: HomeFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        val currentPosition = layoutManager!!.findFirstVisibleItemPosition()
        if (currentPosition != fragment.sliderPosition) {
            fragment.sliderPosition = currentPosition
            // mark only the indicator of the first visible slide as selected
            val viewModel = fragment.viewModel
            val position = fragment.sliderPosition
            val indicators = ArrayList<SliderIndicatorItem>()
            val size = viewModel.indicatorsState.value.size
            // The count comes from the current indicator list, so 4 indicators and position 2 give
            // false, false, true, false.
            for (i in 0 until size) {
                if (i == position) {
                    indicators.add(SliderIndicatorItem(true, i))
                } else {
                    indicators.add(SliderIndicatorItem(false, i))
                }
            }
            viewModel.indicatorsState.value = indicators
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    }
}
