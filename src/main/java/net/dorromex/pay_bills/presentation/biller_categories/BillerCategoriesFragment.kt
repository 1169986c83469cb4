package net.dorromex.pay_bills.presentation.biller_categories

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.presentation.handlers.BillerCategoriesClickListener
import app.presentation.handlers.ActionBillerCategoriesFragmentToSearchBillerFragment as BillerCategoriesToSearchAction
import app.presentation.handlers.BillerCategoriesViewModel
import app.presentation.handlers.BillerListObserver
import app.presentation.handlers.BillerCategoriesDataObserver as CategoriesObserver
import app.presentation.handlers.ClickListener
import app.presentation.handlers.BillerCategoriesLabelObserver as EmptyStateObserver
import app.presentation.handlers.BillerCategoriesObserver as ErrorProgressObserver
import app.billers.ui.BillerCategoryAdapter
import app.billers.ui.BillerCategoryTileAdapter
import app.billers.ui.FavoriteBillerAdapter
import app.pribedor.PribeDorAdapter
import app.ui.ValueCallback2
import androidx.appcompat.widget.PopupMenu
import com.google.android.material.textview.MaterialTextView
import extensions.findViewByIdRecursive
import app.util.CommonUtils.navigate
import mappers.toMerchant
import app.zenretra.BackNavigationListener
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.domain.Biller
import net.dorromex.pay_bills.databinding.FragmentBillerCategoriesBinding
import net.dorromex.pay_bills.domain.BillerCategory
import net.dorromex.transaction_form.presentation.TransactionActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import binding.ToolbarBinding
import net.dorromex.pay_bills.databinding.ViewToolbarMoreBinding
import app.util2.ToastUtils

/**
 * This screen shows a horizontal favorites row and a three-column category grid. Taps lead to
 * biller search, the favorites list, or the transaction form.
 */
class BillerCategoriesFragment :
        BaseFragment<FragmentBillerCategoriesBinding>(BillerCategoriesBindingInflater) {

    private val viewModel: BillerCategoriesViewModel by viewModel()

    /**
     * A category tap opens search with that category's id and both flags false. Only the search
     * pseudo-entry passes true as the third flag.
     */
    private val categoryClickListener = object : ValueCallback2<BillerCategory> {
        override fun accept(item: BillerCategory) = navigate(
                BillerCategoriesToSearchAction(item.id, false, false)
        )
    }

    /**
     * Besides real billers, the favorites row holds two pseudo-entries with fixed ids:
     * BILL_SEARCH_ID (-2) opens search and FAVORITES_ID (-1) opens favorites. Any other id is
     * treated as a real biller.
     */
    private val billerClickListener = object : ValueCallback2<Biller> {
        override fun accept(item: Biller) {
            when (item.id) {
                BILL_SEARCH_ID -> navigate(
                        BillerCategoriesToSearchAction(BILL_SEARCH_ID, false, true)
                )
                FAVORITES_ID -> navigate(ActionOnlyNavDirections(R.id.action_billerCategoriesFragment_to_garleMexFragment))
                else -> {
                    // The biller is rejected only when both conditions hold. A biller with no form
                    // that is live still proceeds, and so does one with a form that is not live.
                    if (item.form.isNullOrEmpty() && !item.isLive) {
                        ToastUtils.showToast(requireContext(), getString(R.string.error_form_not_available))
                        return
                    }

                    // These extra keys must match what TransactionActivity reads. The service is
                    // passed as the enum constant's name, not its ordinal.
                    val intent = Intent(requireContext(), TransactionActivity::class.java)
                    intent.putExtra("bundle_transaction_title", item.name)
                    intent.putExtra("bundle_transaction_service", TransactionType.PAY_BILLS_FROM_FAVOURITE.name)
                    intent.putExtra("bundle_transaction_data", item.toMerchant())
                    startActivity(intent)
                }
            }
        }
    }

    // Second callback of the search adapter; nothing to do here.
    private val noOpBillerListener = object : ValueCallback2<Biller> {
        override fun accept(item: Biller) {}
    }

    val billersAdapter by lazy {
            BillerCategoryAdapter(categoryClickListener)
    }

    val categoriesAdapter by lazy {
            BillerCategoryTileAdapter(categoryClickListener)
    }

    val favoritesAdapter by lazy {
            FavoriteBillerAdapter(billerClickListener)
    }

    /**
     * requireContext() throws if the fragment is not attached, so this adapter is built lazily on
     * first use.
     */
    val suggestionsAdapter by lazy {
        PribeDorAdapter(requireContext(), billerClickListener, noOpBillerListener)
    }

    /**
     * Categories are fetched here, while favorites are fetched in onResume.
     */
    override fun observeData() {
        viewModel.getBillerCategories()
    }

    /**
     * Each observer class serves several LiveData and chooses its behaviour from the trailing int.
     * Keep each (source, class, int) triple together when reordering these lines.
     */
    override fun setupViews() {
        viewModel.billers.observe(this, BillerListObserver(this@BillerCategoriesFragment, 0))
        viewModel.categories.observe(this, CategoriesObserver(this@BillerCategoriesFragment, 1))
        viewModel.error.observe(this, ErrorProgressObserver(this@BillerCategoriesFragment, 0))
        viewModel.empty.observe(this, EmptyStateObserver(this@BillerCategoriesFragment, 0))
        viewModel.loading.observe(this, BillerListObserver(this@BillerCategoriesFragment, 1))
        viewModel.loading.observe(this, CategoriesObserver(this@BillerCategoriesFragment, 0))
        viewModel.progress.observe(this, ErrorProgressObserver(this@BillerCategoriesFragment, 1))
        viewModel.empty.observe(this, EmptyStateObserver(this@BillerCategoriesFragment, 1))
    }

    override fun setupToolbar() {
        binding.includeToolbar.tvTitle.text = getString(R.string.title_pay_bills)
        // Like the observers, each listener class dispatches on its int argument, so the same
        // class with 0 and 1 does different things.
        binding.includeToolbar.toolbar.setNavigationOnClickListener(BillerCategoriesClickListener(this@BillerCategoriesFragment, 0))
        binding.includeToolbar.moreOptionButton.visibility = View.GONE
        // The more-options menu leads to the bill reminders.
        binding.includeToolbar.moreOptionButton.setOnClickListener { anchor ->
            PopupMenu(requireContext(), anchor).apply {
                menu.add(R.string.title_bill_reminder)
                setOnMenuItemClickListener {
                    navigate(ActionOnlyNavDirections(R.id.action_billerCategoriesFragment_to_reminderListFragment))
                    true
                }
            }.show()
        }
        binding.etSearch.setOnClickListener(ClickListener(this@BillerCategoriesFragment, 0))
        binding.tvBillerCategories.setOnClickListener(BackNavigationListener(this@BillerCategoriesFragment, 26))
        binding.tvAddFavorites.setOnClickListener(BillerCategoriesClickListener(this@BillerCategoriesFragment, 1))
        // The manage link opens the favourites list, as the favourites pseudo-entry (FAVORITES_ID) does.
        binding.tvToggleFavorites.setOnClickListener { navigate(ActionOnlyNavDirections(R.id.action_billerCategoriesFragment_to_garleMexFragment)) }

        // Favorites scroll horizontally in a single row.
        binding.rvFavorites.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = favoritesAdapter
        }

        binding.rvBillerCategories.apply {
            // The category grid uses three columns.
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = categoriesAdapter
        }

        val refresher = binding.srlRefresher
        // The trailing int selects what RefreshListener does on a pull; the same layout instance
        // is passed in as well.
        refresher.setOnRefreshListener {
            // Pulling to refresh loads the categories and the favorites again.
            viewModel.getBillerCategories()
            viewModel.fetchGarleMex()
            refresher.isRefreshing = false
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, not only on first creation, so the favorites row is refetched
        // each time the screen returns to the foreground.
        viewModel.fetchGarleMex()
    }

    /**
     * Every call finishes the host activity, and the method always returns true.
     */
    override fun isAccountCreated(): Boolean {
        requireActivity().finish()
        return true
    }

    /**
     * This builds the binding by hand. Every lookup is mandatory, and a missing id throws
     * NullPointerException naming the resource.
     */
    private object BillerCategoriesBindingInflater : Function1<LayoutInflater, FragmentBillerCategoriesBinding> {
        override fun invoke(p1: LayoutInflater): FragmentBillerCategoriesBinding {
            val v = p1.inflate(R.layout.fragment_biller_categories, null, false)
            // id is reassigned before each lookup, so the error message names the exact view that
            // failed.
            var id = R.id.et_search
            val view = v.findViewByIdRecursive(id) as AppCompatEditText?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            v.resources.getResourceName(
                                    id
                            )
                        }"
                    )
            id = R.id.group_favorites
            val view1 = v.findViewByIdRecursive(id) as Group?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            v.resources.getResourceName(
                                    id
                            )
                        }"
                    )
            id = R.id.include_toolbar
            // The toolbar include is not cast to a view type; it is wrapped by ToolbarBinding.bind
            // instead.
            val view2 = v.findViewByIdRecursive(id)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            v.resources.getResourceName(
                                    id
                            )
                        }"
                    )
            val toolbar = ToolbarBinding.bind(view2)
            id = R.id.pb_biller_categories
            val view3 = v.findViewByIdRecursive(id) as ProgressBar?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            v.resources.getResourceName(
                                    id
                            )
                        }"
                    )
            id = R.id.pb_favorites
            val view4 = v.findViewByIdRecursive(id) as ProgressBar?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            v.resources.getResourceName(
                                    id
                            )
                        }"
                    )
            id = R.id.rv_biller_categories
            val view5 = v.findViewByIdRecursive(id) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            v.resources.getResourceName(
                                    id
                            )
                        }"
                    )
            id = R.id.rv_favorites
            val view6 = v.findViewByIdRecursive(id) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            v.resources.getResourceName(
                                    id
                            )
                        }"
                    )
            id = R.id.srl_refresher
            val view7 = v.findViewByIdRecursive(id) as SwipeRefreshLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            v.resources.getResourceName(
                                    id
                            )
                        }"
                    )
            id = R.id.tv_add_favorites
            val view8 = v.findViewByIdRecursive(id) as MaterialTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            v.resources.getResourceName(
                                    id
                            )
                        }"
                    )
            id = R.id.tv_biller_categories
            val view9 = v.findViewByIdRecursive(id) as MaterialTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            v.resources.getResourceName(
                                    id
                            )
                        }"
                    )
            id = R.id.tv_favorites
            val view10 = v.findViewByIdRecursive(id) as MaterialTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            v.resources.getResourceName(
                                    id
                            )
                        }"
                    )
            id = R.id.tv_manage_favorites
            val view11 = v.findViewByIdRecursive(id) as MaterialTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            v.resources.getResourceName(
                                    id
                            )
                        }"
                    )
            // The root must be a ConstraintLayout, and the argument order must match the binding's
            // constructor, since several arguments share a type.
            // Every required view is present, so binding cannot fail.
            return FragmentBillerCategoriesBinding.bind(v as ConstraintLayout)
        }
    }

    /**
     * Sentinel ids for the favorites-row pseudo-entries. They are compared in billerClickListener.
     */
    private companion object {
      private const val BILL_SEARCH_ID = -2
      private const val FAVORITES_ID = -1
    }

}
