/*
 * Shows the user's saved favorites and lets them act on each one. observeData asks the view model
 * to load, and setupViews binds its loading flag, favorites list and removed-item events to the
 * progress bar, the list and the empty-state view. setupToolbar also sets up the list, the swipe
 * refresh and the adapter's click listener. Removing an item follows a loop: the confirm dialog
 * calls removeFromFavorite, a non-null selectedFavorite turns on the refresh indicator and calls
 * refresh, and the next favorites emission submits the new list and clears the indicator. Toggling
 * an item opens the transaction form, and "view all" navigates to the full list for that favorite
 * type.
 */
package net.dorromex.dashboard.presentation.bottomnav.home.favorite

import android.content.Intent
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import java.text.DecimalFormat
import app.dialog.createDialogWithImage
import app.favorite.ActionFavoriteFragmentToViewAllFavoriteFragment
import app.favorite.FavoriteAdapter
import app.base.ListDiffAdapter
import app.favorite.FavoriteViewModel
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.domain.Biller
import net.dorromex.dashboard.databinding.FragmentFavoriteBinding
import net.dorromex.dashboard.domain.Favorite
import net.dorromex.digital_goods.domain.WeldeLinPromo
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.presentation.TransactionActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.CommonUtils
import java.text.DecimalFormatSymbols
import java.util.Locale

class FavoriteFragment : BaseFragment<FragmentFavoriteBinding>(FragmentFavoriteBinding::inflate) {

    /**
     * Koin's viewModel delegate scopes the view model to this fragment, so it survives view
     * recreation but not removal of the fragment.
     */
    val viewModel by viewModel<FavoriteViewModel>()

    /**
     * One adapter per fragment instance, created before any view exists and attached to the
     * RecyclerView in setupToolbar.
     */
    private val adapter = FavoriteAdapter()

    /**
     * The list adapter, as the Java observers read it.
     */
    @JvmField
    val favoritesAdapter: ListDiffAdapter<Favorite> = adapter

    override fun observeData() {
        viewModel.loadData()
    }

    override fun setupToolbar() {
        val toolbar: MaterialToolbar = binding.incToolbar.toolbar
        toolbar.apply {
            setTitle(R.string.title_dorromex_favorites)
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }

        binding.listItem.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified name is needed because inside apply a bare adapter would be the
            // RecyclerView's own adapter property.
            adapter = this@FavoriteFragment.adapter
        }

        // Pull-to-refresh only clears the indicator and does not reload; reloads come from the
        // removal flow.
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = false
        }

        adapter.listener = object : FavoriteAdapter.FavoriteClickListener {
            // Passes the enum constant's name as the argument of the view-all destination.
            override fun onViewAllClick(type: Favorite.Type) {
                CommonUtils.navigate(
                    this@FavoriteFragment,
                    ActionFavoriteFragmentToViewAllFavoriteFragment(type.name)
                )
            }

            // The dialog buttons are swapped against their usual roles: the positive button reads
            // "No" and does nothing, and the negative button reads "Yes" and removes the favorite.
            override fun onItemClick(favorite: Favorite) {
                // Asks for confirmation before removing the item from the favorites
                requireContext().createDialogWithImage(
                    title = getString(R.string.title_oops),
                    message = getString(R.string.message_remove_from_favorite, favorite.name),
                    positiveBtnText = getString(R.string.label_no),
                    negativeBtnText = getString(R.string.label_yes),
                    onPositiveBtnClick = {},
                    onNegativeBtnClick = {
                        viewModel.removeFromFavorite(favorite)
                    },
                    showDialog = true,
                    dismissOnClick = true
                )
            }

            // The toggle opens the transaction form, and the payload type decides how. Biller goes
            // to pay bills with its id and code, WeldeLinPromo is mapped by favorite type, and
            // any other payload is ignored.
            override fun onFavoriteToggled(favorite: Favorite) {
                when (favorite.data) {
                    is Biller -> {
                        val intent = Intent(requireActivity(), TransactionActivity::class.java)
                        intent.putExtra("bundle_transaction_title", favorite.name)
                        intent.putExtra("bundle_transaction_service", TransactionType.PAY_BILLS.name)
                        // favorite.data is cast explicitly at each use because the compiler does
                        // not smart-cast that property after the is-check.
                        intent.putExtra("bundle_transaction_reference_id", (favorite.data as Biller).id)
                        intent.putExtra("bundle_transaction_reference_code", (favorite.data as Biller).code)
                        requireActivity().startActivity(intent)
                    }

                    is WeldeLinPromo -> {
                        // Any other favorite type hits the return below and leaves
                        // onFavoriteToggled without opening anything, even though the payload is a
                        // WeldeLinPromo.
                        val service = when (favorite.type) {
                            Favorite.Type.BUY_LOAD -> {
                                TransactionType.BUY_LOAD.name
                            }

                            Favorite.Type.GAMING_PIN -> {
                                TransactionType.BUY_GAMING_PIN.name
                            }

                            Favorite.Type.RFID -> {
                                TransactionType.RFID.name
                            }

                            else -> return
                        }
                        val intent = Intent(requireActivity(), TransactionActivity::class.java)
                        intent.putExtra("bundle_transaction_title", favorite.name)
                        intent.putExtra("bundle_transaction_service", service)
                        // The promo's itemCode is sent both as the reference code and as the
                        // Merchant's code.
                        intent.putExtra(
                            "bundle_transaction_reference_code",
                            (favorite.data as WeldeLinPromo).itemCode
                        )

                        val promo = favorite.data as WeldeLinPromo
                        intent.putExtra(
                            "bundle_transaction_data",
                            Merchant(
                                id = promo.id,
                                name = promo.name,
                                code = promo.itemCode,
                                alias = promo.provider,
                                logo = null,
                                service = service,
                                fee = promo.fee?.toString(),
                                amount = promo.amount?.let {
                                    // US symbols fix the separators whatever the device locale, so
                                    // an amount of 1234.5 becomes "1,234.50"; a null amount stays
                                    // null.
                                    DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(it.toDouble())
                                },
                                form = promo.forms,
                                description = promo.description,
                                updatedAt = "",
                                createdAt = "",
                                isFavorite = if (promo.isFavoriteInt == true) 1 else 0,
                            )
                        )
                        requireActivity().startActivity(intent)
                    }

                    else -> {}
                }
            }
        }
    }

    override fun setupViews() {
        // A null loading value counts as not loading, so the progress bar is hidden.
        observe(viewModel.loading) { isLoading ->
            binding.progressLoading.isVisible = isLoading == true
        }

        observe(viewModel.favorites) { items ->
            adapter.submitList(items)
            // Each new list ends any refresh in progress; a null or empty list shows the no-record
            // view.
            binding.swipeRefresh.isRefreshing = false
            binding.llNoRecord.isVisible = items.isNullOrEmpty()
        }

        // A removed favorite turns the refresh indicator on and reloads the list; the favorites
        // collector clears the indicator when the list arrives.
        observe(viewModel.selectedFavorite) {
            // A null selection is ignored, so only an actual removal starts a reload.
            if (it != null) {
                binding.swipeRefresh.isRefreshing = true
                viewModel.refresh()
            }
        }
    }

    companion object {
        /** Read (and ignored) by the Java click listeners as a class-init marker; always 0. */
        const val classInit = 0
        /**
         * Read by the decompiled Java callbacks of this screen.
         */
        const val DEFAULT_VALUE = 0
    }
}
