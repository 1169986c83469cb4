/*
 * Shows the user's favorite billers in a paged list that can be refreshed by swiping. From the
 * list the user can open a transaction form for a biller or add or remove it as a favorite. A
 * private inflater object builds the view binding and throws if any required child view is absent.
 * setupToolbar wires the list, its scroll-driven paging and the refresh control, initListeners
 * attaches observers to the view model's LiveData, and observeData requests the first page. The
 * adapter receives both callbacks: selection launches a transaction activity, and toggling runs an
 * add or remove coroutine in the view model's scope.
 */
package net.dorromex.pay_bills.presentation.favorite_billers

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.AppBarBinding
import app.base.BaseFragment
import app.pribedor.PribeDorAdapter
import com.google.android.material.textview.MaterialTextView
import androidx.lifecycle.viewModelScope
import databinding.FavoriteBillersBinding
import app.favorite.FragmentEventDispatcher
import app.garlemex.AddToFavoritesCoroutine
import app.garlemex.GarleMexMessageObserver
import app.garlemex.GarleMexRefreshListener
import app.garlemex.GarleMexResultObserver
import app.garlemex.GarleMexViewModel
import app.garlemex.RemoveFromFavoritesCoroutine
import app.presentation.handlers.ClickListener
import androidx.viewbinding.ViewBindings as ViewLookup
import kotlinx.coroutines.launch
import mappers.toMerchant
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.domain.Biller
import net.dorromex.transaction_form.presentation.TransactionActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as IntentResultContract
import app.ui.ValueCallback2
import util.ToastUtils

class GarleMexFragment : BaseFragment<FavoriteBillersBinding>(
    GarleMexBindingInflater
) {

    companion object {
        const val INITIAL_PAGE = 0
        /**
         * Added to the first visible position, so the next page is requested about five rows
         * before the end of the list is reached.
         */
        private const val PAGE_DELTA = 5
    }

    /**
     * Resolved lazily through Koin on first access, and scoped to this fragment.
     */
    val viewModel: GarleMexViewModel by viewModel()

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the fragment reaches the CREATED state.
     */
    val transactionLauncher =
        registerForActivityResult(IntentResultContract(),
            GarleMexResultObserver(this, 2))

    val onBillerSelected: ValueCallback2<Biller> = ValueCallback2 { data ->
        val biller = data as Biller
        // A toast appears only when the biller has no form and is also not live, so a live biller
        // with a null or empty form still opens the transaction screen.
        if (biller.form.isNullOrEmpty() && !biller.isLive) {
            ToastUtils.showToast(
                requireContext(), getString(R.string.error_form_not_available)
            )
        } else {
            val intent = Intent(
                requireContext(), TransactionActivity::class.java
            ).apply {
                putExtra("bundle_transaction_title", biller.name)
                putExtra("bundle_transaction_service", TransactionType.PAY_BILLS_FROM_FAVOURITE.name)
                putExtra("bundle_transaction_data", biller.toMerchant())
            }
            // The result comes back through GarleMexResultObserver, not through this
            // callback.
            transactionLauncher.launch(intent, null)
        }
    }

    val onFavoriteToggled: ValueCallback2<Biller> = ValueCallback2 { data ->
        val biller = data as Biller
        // The current flag decides the action: a favorite biller is removed and any other biller
        // is added, each through a coroutine object invoked in the view model's scope.
        if (biller.isFavorite) {
            viewModel.viewModelScope.launch { RemoveFromFavoritesCoroutine(viewModel, biller)() }
        } else {
            viewModel.viewModelScope.launch { AddToFavoritesCoroutine(viewModel, biller)() }
        }
    }

    /**
     * Lazy because requireContext needs an attached fragment; the adapter is first built when
     * setupToolbar assigns it to the RecyclerView.
     */
    val adapter by lazy {
        PribeDorAdapter(
            requireContext(), onBillerSelected, onFavoriteToggled
        )
    }

    override fun setupToolbar() {
        binding.includeToolbar.apply {
            (title as MaterialTextView).text = getString(R.string.title_favorite_billers)
            (toolbar as Toolbar).setNavigationOnClickListener(ClickListener(this@GarleMexFragment, 2))
        }
        binding.rvFavorites.apply {
            val manager = LinearLayoutManager(
                requireContext()
            )
            layoutManager = manager
            adapter = this@GarleMexFragment.adapter
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    // Loads the next page when scrolling down near the end of a list of at least 25 items.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Only downward scrolls (positive dy) can trigger paging.
                        if (dy > 0) {
                            val totalItemCount = manager.itemCount
                            val visibleItemCount = this@apply.childCount
                            var pastVisibleItems =
                                manager.findFirstVisibleItemPosition()

                            // With 30 items, 6 visible and the first visible at 19, the shifted
                            // position is 24 and 30 - 6 = 24 <= 24, so more are loaded; lists
                            // shorter than 25 never page.
                            if (totalItemCount >= 25) {
                                pastVisibleItems += PAGE_DELTA
                                if (totalItemCount - visibleItemCount <= pastVisibleItems) {
                                    viewModel.loadFavorites(loadMore = true, initialLoad = false)
                                }
                            }
                        }
                    }
                }
            )
        }
        binding.swipeRefresh.apply {
            // The refresh spinner is shown at once, before the first load has been requested.
            isRefreshing = true
            setOnRefreshListener(GarleMexRefreshListener(this@GarleMexFragment))
        }
    }

    override fun initListeners() {
        // Every observer is bound to viewLifecycleOwner, so all of them are detached when the
        // fragment's view is destroyed.
        viewModel.isLoadingState.observe(viewLifecycleOwner, GarleMexResultObserver(this, 0))
        viewModel.errorMessage.observe(viewLifecycleOwner, GarleMexMessageObserver(this, 0))
        viewModel.billers.observe(viewLifecycleOwner, FragmentEventDispatcher(this, 15))
        viewModel.updatedPosition.observe(viewLifecycleOwner, GarleMexRefreshListener(this))
        viewModel.favoriteAdded.observe(viewLifecycleOwner, GarleMexResultObserver(this, 1))
        viewModel.favoriteRemoved.observe(viewLifecycleOwner, GarleMexMessageObserver(this, 1))
    }

    override fun observeData() {
        // Requests the first page as an initial load rather than a continuation.
        viewModel.loadFavorites(
            loadMore = false,
            initialLoad = true
        )
    }

    private object GarleMexBindingInflater :
        (LayoutInflater) -> FavoriteBillersBinding {
        // Binds the layout's views and fails on the first one that is missing.
        override fun invoke(inflater: LayoutInflater): FavoriteBillersBinding {
            // Inflated with no parent and not attached, so the root's layout params are not
            // resolved against any container here.
            val rootView = inflater.inflate(
                R.layout.fragment_favorite_billers, null, false
            )
            // Holds the ID currently being looked up, so the exception reports the first view that
            // could not be found.
            var missingId = R.id.include_toolbar
            val appBar: View? = ViewLookup.findChildViewById(rootView, R.id.include_toolbar)
            if (appBar != null) {
                val includeToolbar = AppBarBinding.bind(appBar)
                missingId = R.id.pb_loading_more_item
                val pbLoadingMoreItem: ProgressBar? =
                    ViewLookup.findChildViewById(rootView, R.id.pb_loading_more_item)
                if (pbLoadingMoreItem != null) {
                    missingId = R.id.rv_favorites
                    val rvFavorites: RecyclerView? =
                        ViewLookup.findChildViewById(rootView, R.id.rv_favorites)
                    if (rvFavorites != null) {
                        missingId = R.id.swipe_refresh
                        val swipeRefresh: SwipeRefreshLayout? =
                            ViewLookup.findChildViewById(rootView, R.id.swipe_refresh)
                        if (swipeRefresh != null) {
                            return FavoriteBillersBinding(
                                rootView as ConstraintLayout,
                                includeToolbar,
                                pbLoadingMoreItem,
                                rvFavorites,
                                swipeRefresh
                            )
                        }
                    }
                }
            }
            // Reached only when one of the lookups returned null.
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
