package app.devices

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extensions.gone
import app.dialog.show
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.settings.presentation.linked_devices.LinkedDevicesFragment

/**
 * [RecyclerView.OnScrollListener] that drives infinite scrolling for [LinkedDevicesFragment].
 *
 * When the user scrolls down (dy > 0) and near the bottom of the list, more devices are requested
 * from the view model.
 */
class LinkedDevicesScrollListener constructor(
    private val fragment: LinkedDevicesFragment,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Any scroll that is not downward, including dy == 0, hides the footer progress bar.
        if (dy > 0) {
            val childCount: Int = fragment.viewBinding.rvLinkedDevices.childCount
            val itemCount: Int = layoutManager.itemCount
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val pageSize = 25
            val pagedListSizeDiff = pageSize * 1
            // Paging is considered only once at least one full page of 25 items is loaded.
            if (itemCount >= pagedListSizeDiff) {
                // Example: with 25 items and 8 children, 17 items lie beyond the visible ones. The
                // next page is requested once the first visible position reaches 11, and the
                // spinner shows once it reaches 17.
                val shouldLoadNextPage = itemCount - childCount <= firstVisibleItemPosition + 6
                val shouldShowProgress: Boolean =
                    itemCount - childCount <= firstVisibleItemPosition
                if (shouldLoadNextPage && fragment.viewModel.indicatorState.value == null) {
                    // Runs on a qualifying scroll event while no load is running. The view model
                    // ignores calls past totalPages.
                    fragment.viewModel.loadLinkedDevices(true, PaginationLoadingIndicator.MORE)
                }
                if (shouldShowProgress
                    && fragment.viewModel.indicatorState.value == PaginationLoadingIndicator.MORE
                ) {
                    fragment.viewBinding.pbMoreLinkedDevices.show()
                }
            }
        } else {
            fragment.viewBinding.pbMoreLinkedDevices.gone()
        }
    }
}
