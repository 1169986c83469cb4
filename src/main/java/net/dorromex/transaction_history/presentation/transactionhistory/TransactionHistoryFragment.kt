/*
 * Shows a paged list of transactions, with a side drawer for filtering by start date, end date and
 * categories. setupToolbar wires the list, swipe refresh, drawer views and date pickers.
 * setupViews observes the view model's transactions, loading states, categories and next-page
 * flag, and observeData triggers the first category and transaction loads. The filter state lives
 * in startDate, endDate and selectedCategories, and each load call here passes those three current
 * values. Drawer views are looked up lazily in the nav view's first header, so they can only be
 * touched once the binding exists.
 */
package net.dorromex.transaction_history.presentation.transactionhistory

import android.app.DatePickerDialog
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.google.android.material.chip.ChipGroup
import extensions.show
import transactionhistory.TransactionHistoryAdapter
import transactionhistory.TransactionHistoryViewModel
import net.dorromex.app.R
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.transaction_history.databinding.FragmentTransactionHistoryBinding
import net.dorromex.transaction_history.domain.TransactionCategory
import org.koin.androidx.viewmodel.ext.android.viewModel
import scroll.EndlessScrollListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TransactionHistoryFragment :
    BaseFragment<FragmentTransactionHistoryBinding>(FragmentTransactionHistoryBinding::inflate) {

    private val viewModel: TransactionHistoryViewModel by viewModel()

    /**
     * Set only through setStartDate and setEndDate, which also refresh the drawer labels.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * Holds the last non-null list from viewModel.categories and is empty until that first
     * arrives.
     */
    var categories = listOf<TransactionCategory>()
    /**
     * Replaced with a new list on reset rather than cleared, so a list already handed to
     * loadTransactions is left as it was.
     */
    private var selectedCategories = mutableListOf<TransactionCategory>()

    /**
     * Attached to the recycler in setupToolbar, then re-attached or dropped by the hasNext
     * observer.
     */
    private val loadMoreListener = object : EndlessScrollListener() {
        override fun onLoadMore() {
            // The MORE loading state shows the spinner once a page is really requested (none is
            // past the last page) and hides it after.
            viewModel.loadTransactions(startDate, endDate, selectedCategories, true, PaginationLoadingIndicator.MORE)
        }
    }

    /**
     * Created on first use, when the recycler is set up, because requireContext needs an attached
     * fragment.
     */
    private val transactionAdapter by lazy {
        TransactionHistoryAdapter(
            requireContext(),
            TransactionItemClickListener(this)
        )
    }

    /**
     * Header 0 of the nav view holds all the filter controls below; it is looked up once and then
     * cached.
     */
    private val contentView by lazy {
        viewBinding.navView.getHeaderView(0)
    }

    private val clearAllText by lazy {
        contentView.findViewById<TextView>(R.id.tv_clear_all)
    }
    private val startDateLayout by lazy {
        contentView.findViewById<ConstraintLayout>(R.id.layout_start_date)
    }
    private val startDayText by lazy {
        contentView.findViewById<TextView>(R.id.tv_start_day)
    }
    private val startDateText by lazy {
        contentView.findViewById<TextView>(R.id.tv_start_date)
    }
    private val endDateLayout by lazy {
        contentView.findViewById<ConstraintLayout>(R.id.layout_end_date)
    }
    private val endDayText by lazy {
        contentView.findViewById<TextView>(R.id.tv_end_day)
    }
    private val endDateText by lazy {
        contentView.findViewById<TextView>(R.id.tv_end_date)
    }
    val categoryChips by lazy {
        contentView.findViewById<ChipGroup>(R.id.chips_categories)
    }
    val categoriesProgress by lazy {
        contentView.findViewById<ProgressBar>(R.id.progress_categories)
    }
    private val filterButton by lazy {
        contentView.findViewById<Button>(R.id.btn_filter)
    }
    private val cancelButton by lazy {
        contentView.findViewById<Button>(R.id.btn_cancel)
    }

    override fun setupToolbar() {
        // Locks the filter drawer closed first, so it starts closed and can't be swiped open; only
        // the end button opens it, through openDrawer.
        closeDrawer()

        // Toolbar button
        viewBinding.incToolbar.run {
            toolbar.title = getString(R.string.title_transactions)
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            btnEnd.setOnClickListener { viewBinding.sideDrawer.openDrawer(GravityCompat.END) }
        }

        viewBinding.recyclerTransactions.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = transactionAdapter
            // Registered here and again by the hasNext observer, which removes it first so it is
            // never attached twice.
            addOnScrollListener(loadMoreListener)
        }

        // Uses the SWIPE_REFRESH indicator so the loading observer drives the refresh spinner
        // instead of a progress bar.
        viewBinding.swipeRefresh.setOnRefreshListener {
            viewModel.loadTransactions(
                startDate,
                endDate,
                selectedCategories,
                false,
                PaginationLoadingIndicator.SWIPE_REFRESH
            )
        }

        // Filter views
        clearAllText.setOnClickListener {
            // Resets the filter fields and chips only; unlike the cancel button, it neither
            // reloads nor closes the drawer.
            setStartDate(null)
            setEndDate(null)
            selectedCategories = mutableListOf()
            categoryChips.clearCheck()
        }

        // Date views
        startDateLayout.setOnClickListener {
            // The picker opens on the current start date, or on today when none is set.
            val calendar = Calendar.getInstance().apply { startDate?.let { time = it } }
            // The picked date keeps the current time of day, because set(year, month, day) changes
            // only those three fields; month is zero-based in both picker and Calendar, so March
            // arrives as 2.
            DatePickerDialog(
                requireContext(),
                { _, year, month, day ->
                    setStartDate(Calendar.getInstance().apply { set(year, month, day) }.time)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
        endDateLayout.setOnClickListener {
            // Works like the start picker, but is seeded from endDate and writes back through
            // setEndDate.
            val calendar = Calendar.getInstance().apply { endDate?.let { time = it } }
            DatePickerDialog(
                requireContext(),
                { _, year, month, day ->
                    setEndDate(Calendar.getInstance().apply { set(year, month, day) }.time)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        // Footer views
        // Checks the date range and reads the checked chips before it loads.
        filterButton.setOnClickListener(app.devices.SettingsClickListener(this, 4))
        cancelButton.setOnClickListener {
            setStartDate(null)
            setEndDate(null)
            selectedCategories = mutableListOf()
            categoryChips.clearCheck()
            // The state is cleared first, so this reload runs with no dates and no categories; the
            // drawer closes after.
            viewModel.loadTransactions(startDate, endDate, selectedCategories)
            closeDrawer()
        }
    }

    override fun setupViews() {
        // A null value is ignored; an empty list shows the no-results view and is still submitted
        // so the old rows are cleared.
        viewModel.transactions.observe(this, Observer { transactionsData ->
            if (transactionsData != null) {
                viewBinding.includeNoResultsFound.root.visibility =
                    if (transactionsData.isEmpty()) View.VISIBLE else View.GONE
                transactionAdapter.submitList(transactionsData)
            }
        })
        viewModel.isLoading.observe(this, Observer { show ->
            if (show != null) {
                // Each indicator type drives only its own view, so a load-more or refresh never
                // toggles the full-screen progress bar.
                when (show.type) {
                    PaginationLoadingIndicator.INITIAL ->
                        viewBinding.progressTransactions.visibility =
                            if (show.isLoading) View.VISIBLE else View.GONE
                    PaginationLoadingIndicator.MORE ->
                        viewBinding.progressMoreTransactions.visibility =
                            if (show.isLoading) View.VISIBLE else View.GONE
                    PaginationLoadingIndicator.SWIPE_REFRESH ->
                        viewBinding.swipeRefresh.isRefreshing = show.isLoading
                }
            }
        })
        // Stores the list and hides the category spinner; a second observer on the same data is
        // added just below.
        viewModel.categories.observe(this, Observer {
            if (it != null) {
                categories = it
                categoriesProgress.visibility = View.GONE
            }
        })
        // Builds one chip per category in the filter drawer.
        viewModel.categories.observe(this, app.favorite.FragmentCallback(this, 19))
        // Removing before adding keeps at most one registration; false or null leaves it off, so
        // scrolling requests no further page.
        viewModel.hasNext.observe(this, Observer { hasNext ->
            viewBinding.recyclerTransactions.removeOnScrollListener(loadMoreListener)
            if (hasNext == true) viewBinding.recyclerTransactions.addOnScrollListener(loadMoreListener)
        })
    }

    override fun isAccountCreated(): Boolean {
        // When the end drawer is open, closes it and returns true; otherwise returns whatever
        // BaseFragment gives.
        return if (viewBinding.sideDrawer.isDrawerOpen(GravityCompat.END)) {
            closeDrawer()
            true
        } else super.isAccountCreated()
    }

    override fun observeData() {
        // Both loads start with the filter state as it stands, which at first is no dates and an
        // empty category list.
        viewModel.getTransactionCategories()
        viewModel.loadTransactions(startDate, endDate, selectedCategories)
    }

    // Locking the drawer closed also closes it when it is open
    fun closeDrawer() {
        with(viewBinding.sideDrawer) {
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    // Dates are shown in GMT+8
    fun setStartDate(date: Date?) {
        // A null date puts both placeholder labels back; otherwise the day name and the date are
        // formatted separately.
        startDate = date
        startDayText.text = if (date != null) {
            SimpleDateFormat("EEEE", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("GMT+8")
            }.format(date)
        } else getString(R.string.label_day_placeholder)
        startDateText.text = if (date != null) {
            SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("GMT+8")
            }.format(date)
        } else getString(R.string.label_date_placeholder)
    }

    /**
     * Mirrors setStartDate for the end date and its two labels.
     */
    fun setEndDate(date: Date?) {
        endDate = date
        endDayText.text = if (date != null) {
            SimpleDateFormat("EEEE", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("GMT+8")
            }.format(date)
        } else getString(R.string.label_day_placeholder)
        endDateText.text = if (date != null) {
            SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("GMT+8")
            }.format(date)
        } else getString(R.string.label_date_placeholder)
    }

    /** The filter's start date (startDate), for the compiled filter dispatchers. */
    val filterStartDate: Date? get() = startDate

    /** The filter's end date (endDate), for the compiled filter dispatchers. */
    val filterEndDate: Date? get() = endDate

    /** The categories checked in the filter (selectedCategories), for the compiled filter dispatchers. */
    val filterSelectedCategories: MutableList<TransactionCategory> get() = selectedCategories

    /** The screen's view model, for the compiled filter dispatchers. */
    val historyViewModel: TransactionHistoryViewModel get() = viewModel

    companion object {
        /** The class-initialisation marker the compiled dispatchers read before a call. */
        const val DEFAULT_MASK = 0

        /** The class-initialisation marker the compiled dispatchers read before a call. */
        const val `$r8$clinit` = 0
    }
}
