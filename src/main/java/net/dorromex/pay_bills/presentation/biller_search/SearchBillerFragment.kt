/*
 * Hosts a biller search screen whose results open a transaction screen, either to pay a biller or
 * to add it as a favourite, depending on a navigation argument. observeData asks the view model to
 * search with the initial category and the current query. setupViews forwards each view-model
 * LiveData to a helper object built from this fragment and an integer code. setupToolbar wires the
 * list, scrolling, toolbar navigation, the search field's editor action and text changes to
 * similar helpers. The helpers receive the fragment itself, so its public query, adapter, helper
 * and mainHandler are reachable from them.
 */
package net.dorromex.pay_bills.presentation.biller_search

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.pribedor.PribeDorAdapter
import app.billers.listeners.BillerScrollListener
import app.billers.listeners.PribeDorEditorActionListener
import app.billers.listeners.PribeDorFavoritesObserver
import app.billers.listeners.PribeDorObserver
import app.billers.listeners.DebouncedSearchRunnable
import app.billers.listeners.SearchTextWatcher
import app.billers.listeners.SearchBillerFragmentArgs
import app.billers.listeners.SearchBillerViewModel
import app.ui.ValueCallback2 as ValueCallback
import dialog.showDialogWithImage
import app.favorite.FragmentEventDispatcher
import app.presentation.handlers.ClickListener
import keyboard.showKeyboard
import mappers.toMerchant
import messages.toast
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.domain.Biller
import net.dorromex.pay_bills.databinding.FragmentSearchBillerBinding
import net.dorromex.pay_bills.databinding.ViewSearchToolbarBinding
import net.dorromex.pay_bills.databinding.ViewNoRecordsFoundBinding
import net.dorromex.transaction_form.presentation.TransactionActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rfid.view.UiCallback

class SearchBillerFragment :
    BaseFragment<FragmentSearchBillerBinding>(FragmentSearchBillerBinding::inflate) {

    val viewModel by viewModel<SearchBillerViewModel>()
    private val args by navArgs<SearchBillerFragmentArgs>()

    /**
     * Null when the navigation argument is negative, so -1 becomes null and 3 stays 3. Lazy, so
     * the arguments are read on first use rather than at construction.
     */
    val initialBillerId by lazy {
        args.billerCategory.takeIf {
            it >= 0
        }
    }

    /**
     * Starts empty, so the first search from observeData runs with an empty query.
     */
    var query: String = ""

    /**
     * Created on first use and given this fragment.
     */
    val helper: DebouncedSearchRunnable by lazy {
        DebouncedSearchRunnable(this)
    }

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started. Results go to PribeDorObserver with code 0.
     */
    private val transactionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PribeDorObserver(this, 0)
    )

    /**
     * A biller is rejected only when it has no form and is also not live. A live biller without a
     * form still proceeds.
     */
    private val onBillerClick = ValueCallback<Biller> { biller ->
        if (biller.form.isNullOrEmpty() && !biller.isLive) {

            requireContext().toast(getString(R.string.error_form_not_available))
        } else {

            // This path starts the activity without expecting a result and finishes the host
            // activity. The pay path below goes through transactionLauncher, so its result returns
            // to this fragment.
            if (args.isFromAddFavouriteBiller) {
                val intent = Intent(requireContext(), TransactionActivity::class.java).apply {
                    putExtra("bundle_transaction_title", biller.name)
                    putExtra("bundle_transaction_service", TransactionType.BILLER_ADD_FAVOURITE.name)
                    // Sends the biller mapped to a merchant, whereas the pay path sends the
                    // biller's id and code instead.
                    putExtra("bundle_transaction_data", biller.toMerchant())
                }
                startActivity(intent)
                requireActivity().finish()
            } else {
                transactionLauncher.launch(
                    Intent(requireContext(), TransactionActivity::class.java).apply {
                        putExtra("bundle_transaction_title", biller.name)
                        putExtra("bundle_transaction_service", TransactionType.PAY_BILLS.name)
                        putExtra("bundle_transaction_reference_id", biller.id)
                        putExtra("bundle_transaction_reference_code", biller.code)
                    })
            }
        }
    }

    /**
     * Removing a favourite asks for confirmation first, and the negative button does nothing.
     * Adding a favourite toggles at once.
     */
    private val onFavoriteClick = ValueCallback<Biller> { biller ->
        if (biller.isFavorite) {
            requireContext().showDialogWithImage(
                title = getString(R.string.title_oops),
                message = getString(R.string.message_remove_from_favorite, biller.name),
                negativeButtonLabel = getString(R.string.label_no),
                positiveButtonLabel = getString(R.string.label_yes),
                onNegativeClick = {},
                onPositiveClick = {
                    viewModel.toggleFavorites(biller)
                },
                showNegativeButton = true,
                showPositiveButton = true,
            )
        } else {
            viewModel.toggleFavorites(biller)
        }
    }

    /**
     * Lazy, because requireContext fails before the fragment is attached. The click callbacks are
     * initialised earlier in declaration order, so they exist when this runs.
     */
    val adapter: PribeDorAdapter by lazy {
        PribeDorAdapter(requireContext(), onBillerClick, onFavoriteClick)
    }

    override fun observeData() {
        viewModel.search(initialBillerId, query)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed.
     * Both helper types are reused with different integer codes for different streams.
     */
    override fun setupViews() {
        with(viewModel) {
            billersLiveData.observe(viewLifecycleOwner, PribeDorFavoritesObserver(this@SearchBillerFragment, 0))
            favoritePositionLiveData.observe(viewLifecycleOwner, PribeDorObserver(this@SearchBillerFragment, 1))
            isLoadingLiveData.observe(viewLifecycleOwner, FragmentEventDispatcher(this@SearchBillerFragment, 14))
            isLoadMoreVisibleLiveData.observe(viewLifecycleOwner, UiCallback(this@SearchBillerFragment, 12))
            favoriteStateLiveData.observe(viewLifecycleOwner, PribeDorFavoritesObserver(this@SearchBillerFragment, 1))
            hasResultsLiveData.observe(viewLifecycleOwner, PribeDorObserver(this@SearchBillerFragment, 2))
        }
    }

    override fun setupToolbar() {
        viewBinding.includeToolbar.titleView.text =
            if (args.isFromAddFavouriteBiller) getString(R.string.title_bill_add_favourite)  else getString(R.string.title_pay_bills)

        // The same manager instance goes to both the list and the scroll listener, so the listener
        // reads positions from the manager that actually lays out the rows.
        val linearLayoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvBillerList.apply {
            layoutManager = linearLayoutManager
            adapter = this@SearchBillerFragment.adapter
            addOnScrollListener(BillerScrollListener(linearLayoutManager, this@SearchBillerFragment))
        }

        (viewBinding.includeToolbar.toolbarView as Toolbar).setNavigationOnClickListener(ClickListener(this@SearchBillerFragment, 1))

        // Editor actions and text changes on the search field are both handed to helpers built
        // from this fragment.
        viewBinding.etSearch.setOnEditorActionListener(PribeDorEditorActionListener(this@SearchBillerFragment))

        viewBinding.etSearch.addTextChangedListener(SearchTextWatcher(this@SearchBillerFragment))

        // The keyboard opens only when the navigation argument asks for it.
        if (args.showKeyboard) {
            requireContext().showKeyboard(viewBinding.etSearch)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val classInit = 0
    }
}
