/*
 * Shows a scrollable, refreshable list of promotions backed by WeldeLinPromosViewModel. onCreate
 * copies the provider, category and type arguments into the view model, and the view model fetches
 * nothing until network and category are set. Pull-to-refresh reloads from the first page, while
 * the endless scroll listener asks for the next page to be appended. The view model's loading,
 * list and error LiveData drive the refresh spinner, the adapter with its empty-state layout, and
 * short toasts.
 */
package app.weldelin.promos

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.promo.PromoAdapter
import net.dorromex.digital_goods.databinding.FragmentMobileLoadPromosBinding
import net.dorromex.digital_goods.domain.WeldeLinPromo
import org.koin.androidx.viewmodel.ext.android.viewModel
import scroll.EndlessScrollListener

/**
 * Fragment to display a list of promotions for the WeldeLin sub-module.
 */
internal class WeldeLinPromosFragment :
        BaseFragment<FragmentMobileLoadPromosBinding>(PromosBindingInflater) {

    val viewModel by viewModel<WeldeLinPromosViewModel>()

    /** Callback to notify the parent activity/fragment of a selected promotion */
    var onPromoClick: ((WeldeLinPromo) -> Unit)? = null

    @JvmField
    val promosAdapter = PromoAdapter()

    override fun observeData() {
        viewModel.getWeldeLinPromos()
    }

    override fun setupViews() {
        viewModel.isLoading.observe(this) { isLoading ->
            binding.slRefresh.isRefreshing = isLoading
        }

        // The adapter gets its own copy of the list, and the empty-state layout shows only when no
        // promotions were returned.
        viewModel.promos.observe(this) { promos ->
            promosAdapter.submitList(promos.toList())
            // Handle empty state visibility
            binding.noRecordLayout.visibility =
                    if (promos.isEmpty()) {
                        android.view.View.VISIBLE
                    } else {
                        android.view.View.GONE
                    }
        }

        viewModel.errorMessage.observe(this) { error ->
            Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun setupToolbar() {
        // A refresh calls without loadMore, so the view model resets to page 1 and replaces the
        // list.
        binding.slRefresh.setOnRefreshListener { viewModel.getWeldeLinPromos() }

        val layoutManager = LinearLayoutManager(requireContext())
        binding.listPromo.apply {
            this.layoutManager = layoutManager
            adapter = promosAdapter
            addOnScrollListener(
                    object : EndlessScrollListener() {
                        override fun onLoadMore() {
                            // Scrolling near the end requests the next page, which the view model
                            // appends to the current list.
                            viewModel.getWeldeLinPromos(loadMore = true)
                        }
                    }
            )
        }

        // Adapter clicks are forwarded to the fragment's callback; while it is null, taps do
        // nothing.
        promosAdapter.onPromoClick = { promo -> onPromoClick?.invoke(promo) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "_type" reads as 0, which selects the mobile load endpoint; a missing provider
        // or category leaves the view model unable to fetch.
        arguments?.let { bundle ->
            val network = bundle.getString("_provider")
            val category = bundle.getString("_category")
            val type = bundle.getInt("_type")
            viewModel.promoType = type
            viewModel.network = network
            viewModel.promoCategory = category
        }
    }

    companion object {
        const val FIRST_PAGE = 1
    }
}
