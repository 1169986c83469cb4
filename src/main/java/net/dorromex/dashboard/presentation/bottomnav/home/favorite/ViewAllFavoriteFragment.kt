/*
 * Shows every saved favorite of one type, with the type string taken from the navigation
 * arguments. The view model loads the first page of 20 items, and its merchant flow is sent to the
 * adapter. Its loading indicator drives the swipe-refresh spinner. Toggling a favorite sets the
 * view model's removing flag and calls removeFavorite in the view model's scope; the
 * removedFavorite observers then show a toast, clear the flag and reload the list. Tapping an item
 * opens TransactionActivity, with extras that depend on whether the item's data is a Biller or a
 * WeldeLinPromo.
 */
package net.dorromex.dashboard.presentation.bottomnav.home.favorite

import android.content.Intent
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.favorite.FavoriteAdapter
import favorite.ViewAllFavoriteFragmentArgs
import app.favorite.ViewAllFavoriteViewModel
import app.favorite.removeFavorite
import app.util2.ToastUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.domain.Biller
import net.dorromex.dashboard.databinding.FragmentViewAllFavoriteBinding
import net.dorromex.dashboard.domain.Favorite
import net.dorromex.digital_goods.domain.WeldeLinPromo
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.presentation.TransactionActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The favorite type string from the navigation arguments decides both the toolbar title and the
 * load query's "type" value.
 */
class ViewAllFavoriteFragment :
    BaseFragment<FragmentViewAllFavoriteBinding>(FragmentViewAllFavoriteBinding::inflate) {

    /**
     * Koin supplies the view model lazily, on first access.
     */
    private val viewModel: ViewAllFavoriteViewModel by viewModel()
    private val adapter = FavoriteAdapter()
    private val navArgs by navArgs<ViewAllFavoriteFragmentArgs>()

    /**
     * The value is compared against enum names, so for example "BILLER" matches
     * Favorite.Type.BILLER.name.
     */
    private val favoriteType: String
        get() = navArgs.type

    /**
     * Besides the toolbar, this method also sets up pull-to-refresh and the list, with its click
     * callbacks.
     */
    override fun setupToolbar() {
        binding.incToolbar.toolbar.apply {
            // For example, a type of "GAMING_PIN" passes "Gaming Pins" as the format argument to
            // R.string.title_favorite_.
            this.title =
                getString(
                    R.string.title_favorite_,
                    when (favoriteType) {
                        // A type outside these four gives an empty string to the title format.
                        Favorite.Type.BILLER.name -> {
                            "Billers"
                        }
                        Favorite.Type.BUY_LOAD.name -> {
                            "Buy Loads"
                        }
                        Favorite.Type.GAMING_PIN.name -> {
                            "Gaming Pins"
                        }
                        Favorite.Type.RFID.name -> {
                            "RFID"
                        }
                        else -> ""
                    }
                )
            // Back navigation pops this destination off the navigation stack.
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }
        // A pull reloads page 1 with the same parameters, replacing the list rather than appending
        // to it.
        binding.swipeRefresh.setOnRefreshListener {
            observeData()
        }
        binding.listItem.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The same adapter field that receives the merchant list is attached here, and its
            // click listener is set in the same block.
            adapter = this@ViewAllFavoriteFragment.adapter.apply {
                listener = object : FavoriteAdapter.FavoriteClickListener {
                    // This is left empty because the screen already lists every favorite of the
                    // type.
                    override fun onViewAllClick(type: Favorite.Type) {
                    }

                    override fun onFavoriteToggled(favorite: Favorite) {
                        val favoriteViewModel = viewModel
                        // The flag is set before the coroutine starts, so it is already true while
                        // removeFavorite runs; handleState clears it once removedFavorite emits.
                        favoriteViewModel.removing.value = true
                        // The removal runs in viewModelScope, so it continues until the view model
                        // is cleared, even if the fragment's view goes away.
                        favoriteViewModel.viewModelScope.launch {
                            removeFavorite(favorite, favoriteViewModel)
                        }
                    }

                    override fun onItemClick(favorite: Favorite) {
                        // Items whose data is neither a Biller nor a WeldeLinPromo do nothing
                        // on click.
                        when (val item = favorite.data) {
                            is Biller -> {
                                // A biller is identified to the transaction screen only by its id
                                // and code as reference extras, with the service fixed to
                                // PAY_BILLS.
                                val intent =
                                    Intent(requireActivity(), TransactionActivity::class.java)
                                        .apply {
                                            putExtra(
                                                "bundle_transaction_title",
                                                favorite.name
                                            )
                                            putExtra(
                                                "bundle_transaction_service",
                                                TransactionType.PAY_BILLS.name
                                            )
                                            putExtra(
                                                "bundle_transaction_reference_id",
                                                item.id
                                            )
                                            putExtra(
                                                "bundle_transaction_reference_code",
                                                item.code
                                            )
                                        }
                                // The transaction screen is started as a separate activity, and
                                // this fragment stays on the back stack.
                                requireActivity().startActivity(intent)
                            }
                            is WeldeLinPromo -> {
                                // The Favorite.Type is mapped to a TransactionType name; note that
                                // GAMING_PIN becomes BUY_GAMING_PIN.
                                val type = when (favorite.type) {
                                    Favorite.Type.BUY_LOAD -> TransactionType.BUY_LOAD.name
                                    Favorite.Type.GAMING_PIN -> TransactionType.BUY_GAMING_PIN.name
                                    Favorite.Type.RFID -> TransactionType.RFID.name
                                    else -> {
                                        // Only BUY_LOAD, GAMING_PIN and RFID have a transaction type
                                        // here; any other type leaves onItemClick without opening
                                        // a screen.
                                        return
                                    }
                                }
                                val intent =
                                    Intent(requireActivity(), TransactionActivity::class.java)
                                        .apply {
                                            putExtra(
                                                "bundle_transaction_title",
                                                favorite.name
                                            )
                                            putExtra(
                                                "bundle_transaction_service",
                                                type
                                            )
                                            // The promo is repackaged as a Merchant: itemCode
                                            // becomes code, provider becomes alias, and createdAt
                                            // and updatedAt are sent as empty strings.
                                            putExtra(
                                                "bundle_transaction_data",
                                                Merchant(
                                                    id = item.id,
                                                    name = item.name,
                                                    code = item.itemCode,
                                                    alias = item.provider,
                                                    service = type,
                                                    fee = item.fee?.toString(),
                                                    amount = item.amount?.let {
                                                        // With Locale.US the grouping is a comma and the
                                                        // decimal is a dot on any device, so an amount of
                                                        // 1500 becomes "1,500.00"; a null amount stays null.
                                                        // isFavorite is 1 only when isFavoriteInt is true,
                                                        // and 0 for false or null.
                                                        DecimalFormat(
                                                            "#,##0.00",
                                                            DecimalFormatSymbols(Locale.US)
                                                        ).format(it.toDouble())
                                                    },
                                                    form = item.forms,
                                                    description = item.description,
                                                    createdAt = "",
                                                    updatedAt = "",
                                                    isFavorite = if (item.isFavoriteInt == true) 1 else 0,
                                                )
                                            )
                                        }
                                // The mapped service name goes out both as the service extra and
                                // inside the Merchant.
                                requireActivity().startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pull-to-refresh: the first page is requested again.
     */
    fun refreshData() = observeData()

    override fun observeData() {
        // Every query value is a string, and the page is always "1", so this screen only ever
        // requests the first 20 favorites.
        viewModel.loadMerchants(
            mutableMapOf(
                "page" to "1",
                "pageSize" to "20",
                "type" to favoriteType
            )
        )
    }

    override fun initListeners() {
        // Each emission replaces the adapter's whole list.
        collectFlow(viewModel.merchants) {
            adapter.submitList(it)
        }
        // Any other indicator value turns the spinner off.
        collectFlow(viewModel.loadingIndicator) {
            // Only the first page load and pull-to-refresh show the refresh spinner
            binding.swipeRefresh.isRefreshing =
                it == PaginationLoadingIndicator.INITIAL || it == PaginationLoadingIndicator.SWIPE_REFRESH
        }
    }

    override fun setupViews() {
        // This observer shows the removal toast and clears the removing flag.
        observe(viewModel.removedFavorite) { state ->
            handleState(
                state = state,
                showToast = true,
                showLoading = false
            )
        }
        // A second observer on the same source shows no toast but reloads the first page after
        // each removal, so the removed item leaves the list.
        observe(viewModel.removedFavorite) { state ->
            handleState(
                state = state,
                showToast = false,
                showLoading = false,
                onSuccess = { _, _ ->
                    observeData()
                }
            )
        }
    }

    /**
     * Reacts to a removed favorite: an optional toast, the loading flag cleared when asked, and
     * [onSuccess] with the item and whether it was removed.
     */
    private fun handleState(
        state: Favorite?,
        showToast: Boolean,
        showLoading: Boolean,
        onSuccess: ((Favorite, Boolean) -> Unit)? = null
    ) {
        // A null state is ignored, so no toast, flag change or reload happens for it.
        state ?: return
        if (showToast) {
            ToastUtils.showToast(requireContext(), getString(R.string.message_remove_from_favorites_success))
        }
        // Both callers pass false, so every non-null emission sets removing back to false.
        if (!showLoading) viewModel.removing.value = false
        // The second argument is always true here.
        onSuccess?.invoke(state, true)
    }

    companion object {
        /**
         * Read by the decompiled Java callbacks of this screen.
         */
        const val DEFAULT_INDEX = 0
    }
}
