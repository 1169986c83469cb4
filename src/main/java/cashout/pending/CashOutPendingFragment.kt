/*
 * Shows a paged list of cash-out transactions, pending or past depending on pendingType, and opens
 * the transaction screen when a pending item is tapped. The view model's loading, error and
 * transactions LiveData are observed against the view's lifecycle. They drive the refresh spinner,
 * progress bar, empty-state layout, snackbar and list adapter. onResume, the swipe gesture and the
 * scroll listener all request data through loadTransactions, which raises the loading flag and
 * launches the matching view-model fetch in that model's scope.
 */
package cashout.pending

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import android.net.NetworkCapabilities
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.ui.ValueCallback2
import kotlinx.coroutines.launch
import net.dorromex.cash_out.constant.CashOutPendingType
import net.dorromex.cash_out.databinding.FragmentPendingTransactionsBinding
import net.dorromex.cash_out.domain.PendingTransaction
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.domain.InstructionStep
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.presentation.TransactionActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import scroll.EndlessScrollListener

class PendingTransactionsFragment :
    BaseFragment<FragmentPendingTransactionsBinding>(FragmentPendingTransactionsBinding::inflate) {

    private val viewModel: CashOutPendingViewModel by viewModel()

    /**
     * Turns a tapped transaction into a TransactionActivity launch. Each channel instruction is
     * passed as both constructor arguments of an InstructionStep, and the transaction is packed as
     * a Merchant extra along with the CASH_OUT service name and its reference number.
     */
    private val itemListener = ValueCallback2<PendingTransaction> { transaction ->
        val instructions = ArrayList<InstructionStep>()
        for (step in transaction.cashOutChanel.instructions) {
            instructions.add(InstructionStep(step, step))
        }

        val intent = Intent(requireActivity(), TransactionActivity::class.java)
            .apply {
                putExtra(
                    "bundle_transaction_service",
                    TransactionType.CASH_OUT.name
                )
                putExtra(
                    "bundle_transaction_reference_code",
                    transaction.refno
                )
                // These named arguments match the file-level Merchant helper below, which maps
                // them onto the domain model's instructionSteps, createdAt and hasCancel; id is
                // fixed at 1.
                putExtra(
                    "bundle_transaction_data",
                    Merchant(
                        id = 1,
                        name = transaction.partnerName,
                        code = transaction.cashOutChanel.code,
                        description = "",
                        disbursementCode = transaction.cashOutChanel.disbursementCode,
                        logo = transaction.cashOutChanel.logo,
                        instructions = instructions,
                        fee = transaction.fee,
                        feeType = transaction.cashOutChanel.feeType,
                        amount = transaction.amount,
                        dateCreated = transaction.dateCreated,
                        isPendingTransaction = true,
                    )
                )
            }

        startActivity(intent)
    }

    /**
     * Created on first use, by which time itemListener, declared above, is already set; the
     * RecyclerView and the empty-state checks share this one instance.
     */
    private val adapter by lazy { PendingTransactionViewHolder(itemListener) }

    /**
     * Selects which list loadTransactions fetches; while it is null, every load request does
     * nothing.
     */
    var pendingType: CashOutPendingType? = null

    override fun setupViews() {
        viewModel.loading.collectFlow(this) { loading ->
            binding.apply {
                swipeRefresh.isRefreshing = loading
                pbLoading.setVisible(loading)
                // The empty-state layout appears only when loading has finished and the adapter
                // holds no items, so it does not flash during a fetch.
                noRecordLayout.setVisible(!loading && adapter.items.isEmpty())
            }
        }

        viewModel.error.collectFlow(this, binding.root::showInSnackBar)

        // Each emitted list replaces the adapter's contents and re-checks the empty state. The
        // spinner is set to stopped if it was spinning or the device is offline.
        viewModel.transactions.collectFlow(this) {
            adapter.submitList(it)

            binding.noRecordLayout.setVisible(adapter.items.isEmpty())

            if (
                binding.swipeRefresh.isRefreshing ||
                !deviceIsOnline
            )
                binding.swipeRefresh.isRefreshing = false
        }
    }

    override fun setupToolbar() {
        binding.apply {
            rvTransactions.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = this@PendingTransactionsFragment.adapter

                addItemDecoration(
                    DividerItemDecoration(
                        requireContext(),
                        DividerItemDecoration.VERTICAL
                    )
                )

                // Reaching the list's end requests a load with refresh true, which keeps the
                // current page counter.
                addOnScrollListener(
                    object : EndlessScrollListener() {
                    override fun onLoadMore() {
                        loadTransactions(
                            refresh = true
                        )
                    }
                })
            }

            // A swipe passes refresh false, so the page counter goes back to defaultPage before
            // fetching.
            swipeRefresh.setOnRefreshListener {
                loadTransactions(
                    refresh = false
                )
            }
        }
    }

    /**
     * Both branches run in the same order: loading is set first so the indicators show at once,
     * the page is reset when refresh is false, and then the fetch runs in the view model's scope,
     * outliving this view. Example: PAST with refresh false sets page to 1 and calls
     * getPastTransactions(false).
     */
    fun loadTransactions(refresh: Boolean) {
        when (pendingType) {
            CashOutPendingType.PENDING -> {
                viewModel.loadingState.value = true

                if (!refresh) viewModel.page = defaultPage

                viewModel.viewModelScope.launch {
                    viewModel.getPendingTransactions(refresh)
                }
            }

            CashOutPendingType.PAST -> {
                viewModel.loadingState.value = true

                if (!refresh) viewModel.page = defaultPage

                viewModel.viewModelScope.launch {
                    viewModel.getPastTransactions(refresh)
                }
            }

            else -> {}
        }
    }

    /**
     * Reloads from the first page each time the fragment resumes, including on return from
     * TransactionActivity.
     */
    override fun onResume() {
        super.onResume()

        loadTransactions(
            refresh = false
        )
    }

    // Observes a LiveData of the view model while this page's view exists.
    private fun <T> LiveData<T>.collectFlow(owner: Fragment, observer: (T) -> Unit) =
        observe(owner.viewLifecycleOwner) { observer(it) }

    private fun View.setVisible(visible: Boolean) {
        isVisible = visible
    }


    /**
     * Whether the device has a network connection that reaches the internet.
     */
    private val deviceIsOnline: Boolean
        get() {
            // With no connectivity manager or no capabilities for the active network, the result
            // is false, which the transactions observer treats as offline.
            val manager = requireContext().getSystemService(ConnectivityManager::class.java)
            val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
            return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }

    companion object {
        /**
         * First page number; loadTransactions restores it whenever refresh is false.
         */
        const val defaultPage = 1
    }
}

/**
 * Shows [message] in a short snackbar anchored to this view.
 */
private fun View.showInSnackBar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()
}

// The pending transaction's merchant, with the argument names this page passes: its instruction
// steps, its creation date, and isPendingTransaction (a pending cash out can be cancelled).
private fun Merchant(
    id: Int,
    name: String,
    code: String,
    description: String?,
    disbursementCode: String?,
    logo: String?,
    instructions: List<net.dorromex.core.domain.InstructionStep>?,
    fee: String?,
    feeType: String?,
    amount: String?,
    dateCreated: String?,
    isPendingTransaction: Boolean?
) = net.dorromex.transaction_form.domain.Merchant(
    id = id,
    name = name,
    code = code,
    description = description,
    disbursementCode = disbursementCode,
    logo = logo,
    instructionSteps = instructions,
    fee = fee,
    feeType = feeType,
    amount = amount,
    createdAt = dateCreated,
    hasCancel = isPendingTransaction
)
