/*
 * Runs a cash-in screen for one channel taken from the navigation arguments. It lists bank
 * accounts in a selectable adapter, reads an amount, asks the view model for a fee after each edit
 * once typing pauses for 350 ms, and opens the transaction summary when the view model emits a
 * request id. Link mode is chosen when the bank option argument is 0, and it loads linked accounts
 * through the view model; outside link mode, the channel code "UB" shows the single account passed
 * in the arguments. View model live data goes to observer objects registered in setupViews, and
 * its flows are collected in collectViewModel to drive the progress dialog, the fee header, the
 * Next button and navigation.
 */
package net.dorromex.cash_in.presentation.cash_in_bank.cash_in

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.SelectBankAccountAdapter
import app.base.BaseFragment
import app.callbacks.CallbackAdapter
import app.callbacks2.CallbackDispatcher
import app.cashin.ActionToBankTransactionSummary
import app.cashin.CashInBankObserver
import app.cashin.CashInDialogClickListener
import app.cashin.CashInFragmentArgs
import app.cashin.CashInResultObserver
import app.cashin.CashInViewModel
import app.cashin.SubmitClickHandler
import app.dialog.createProgressDialogDefault
import app.dialog.setDialogShown
import app.dialog.setEnabledWithAlpha
import app.dialog.setVisibleOrGone
import splitinstall.CurrencyFormatter
import app.navigation.navigate
import app.ui.ImageLoader
import app.ui.setDebouncedClickListener
import com.prinovo.faceliveness.ui.ClickRouter
import kotlinx.coroutines.flow.Flow
import net.dorromex.app.R
import net.dorromex.cash_in.databinding.FragmentCashInBanksBinding
import net.dorromex.cash_in.domain.CashInBankTransactionSummaryData
import net.dorromex.core.domain.Account
import net.dorromex.core.domain.BankAccount
import net.dorromex.core.domain.CashInChannel
import net.dorromex.core.domain.LinkedBankAccount
import org.koin.androidx.viewmodel.ext.android.viewModel

class CashInFragment : BaseFragment<FragmentCashInBanksBinding>(FragmentCashInBanksBinding::inflate) {

    companion object {
        /**
         * A bank option argument equal to this value switches the screen into link mode.
         */
        const val DEFAULT_VALUE = 0
    }

    private val args by navArgs<CashInFragmentArgs>()
    /**
     * Lazy because navigation arguments can only be read once the fragment has its arguments;
     * cashInChannel exposes the same value.
     */
    val channel: CashInChannel by lazy { args.cashInChannel }
    val cashInChannel: CashInChannel get() = channel
    /**
     * Main-thread handler used only to delay fee requests; every text change clears everything
     * pending on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True when the bank option argument equals DEFAULT_VALUE; this decides how accounts load,
     * whether rows are selectable, whether the link icon shows, and whether navigation happens.
     */
    private val linkMode by lazy { args.bankOption == DEFAULT_VALUE }

    val viewModel: CashInViewModel by viewModel()

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val progressDialog by lazy {
        createProgressDialogDefault(
            requireContext(), getString(R.string.progress_processing_request)
        )
    }

    /**
     * Rows are selectable only in link mode, and unlink taps on a row go to UnlinkAccountListener.
     */
    private val adapter: SelectBankAccountAdapter by lazy {
        SelectBankAccountAdapter(
            value = UnlinkAccountListener(this),
            isCashInMode = linkMode
        )
    }

    /**
     * Holds the unlink dialog most recently shown by UnlinkAccountListener.
     */
    var activeDialog: Dialog? = null

    /**
     * Registered as a field initializer so that it exists before the fragment is created, which
     * the activity result API requires.
     */
    val linkAccountLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CashInResultObserver(this)
        )

    /**
     * Outside link mode, only the "UB" code fills the list here, with one account built from
     * bankData; if bankData is null, that account gets the id "null" and an empty number. Any
     * other code loads nothing.
     */
    override fun observeData() {
        when {
            linkMode -> viewModel.loadLinkedBankAccounts(channel.code)
            channel.code == "UB" -> showAccounts(
                listOf(
                    Account(
                        id = args.bankData?.id.toString(),
                        accountNo = args.bankData?.accountNo ?: "",
                        accountType = args.bankData?.accountType
                    )
                )
            )
        }
    }

    /**
     * Each observer is tied to this fragment as lifecycle owner, so it stops receiving once the
     * fragment is destroyed.
     */
    override fun setupViews() {
        viewModel.linkedBankAccounts.observe(this, CashInBankObserver(this, 0))
        viewModel.errorMessage.observe(this, CallbackAdapter(this, 21))
        viewModel.bankUrlResponse.observe(this, CashInResultObserver(this))
        viewModel.unlinkMessage.observe(this, CallbackDispatcher(this, 20))
        viewModel.unlinkOtp.observe(this, CashInBankObserver(this, 1))
    }

    /**
     * Besides the toolbar, this wires the account list, the click handlers, the logo, visibility
     * and the amount watcher.
     */
    override fun setupToolbar() {
        viewBinding.rvAccounts.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CashInFragment.adapter
        }

        viewBinding.run {
            ivLinkNewAccount.setOnClickListener(ClickRouter(this@CashInFragment, 10))
            btnNext.setDebouncedClickListener(SubmitClickHandler(fragment = this@CashInFragment))
            includeToolbar.run {
                title.text = getString(R.string.label_cash_in_via, channel.name)
                toolbar.setNavigationOnClickListener(CashInDialogClickListener(this@CashInFragment, 0))
            }

            ivBankLogo.run {
                ImageLoader.loadUrl(url = channel.logo, target = this, placeholder = R.drawable.ic_placeholder)
            }

            // The account prompt shows only for channel code "AB".
            tvSelectAccount.visibility = if (channel.code == "AB") View.VISIBLE else View.GONE
            ivLinkNewAccount.setVisibleOrGone(linkMode)

            etAmount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Clearing pending posts means only the last edit in a burst sends a request:
                    // typing "1", "12" and "125" within 350 ms each sends only 125.0.
                    handler.removeCallbacksAndMessages(null)
                    val text = s.toString().trim()
                    // An empty field sends null right away, with no delay.
                    if (text.isEmpty()) {
                        viewModel.calculateServiceFeeFor(null, channel.id)
                    } else {
                        val value = text.toDoubleOrNull()
                        // Text that does not parse, such as "1.2.", sends nothing, and the earlier
                        // pending request was already cleared.
                        if (value != null) {
                            // Debounce the fee calculation while the user is typing
                            handler.postDelayed(
                                { viewModel.calculateServiceFeeFor(value, channel.id) }, 350
                            )
                        }
                    }
                }
            })
        }
    }

    override fun collectViewModel() {
        // Each emission pairs a loading flag with a tag naming the running operation.
        viewModel.loadingState collectOn {
            val (isLoading, tag) = it
            // The fee calculation runs silently without the progress dialog
            if (tag != "_calculating_service_fee") {
                progressDialog.setDialogShown(isLoading)
            }
            // The Next button is disabled for every loading state, including the silent fee
            // calculation.
            viewBinding.btnNext.setEnabledWithAlpha(!isLoading, true)
        }

        // A null fee shows the generic fee notice; otherwise the header shows only for a positive
        // fee, so a fee of 0 hides it.
        viewModel.amount collectOn { fee ->
            if (fee == null) {
                viewBinding.tvHeader.text = getString(R.string.message_transaction_may_apply_fee)
                viewBinding.tvHeader.isVisible = true
                return@collectOn
            }

            val formatted = CurrencyFormatter.instance.formatAmountOrDefault(CurrencyFormatter.instance.formatAmount(fee), true)
            viewBinding.tvHeader.isVisible = fee > 0
            viewBinding.tvHeader.text = getString(R.string.message_charge_fee, formatted)
        }

        // A null or empty emission re-enables Next and puts a required-field error on the amount.
        // A non-empty value is used as the request id for the summary.
        viewModel.unlinkRequests collectOn {
            if (it.isNullOrEmpty()) {
                viewBinding.btnNext.isEnabled = true
                viewBinding.etAmount.error = getString(R.string.message_amount_field_is_required)
                return@collectOn
            }

            // Takes the current value of the amount flow and stops if it is null.
            val amount = viewModel.amount.value ?: return@collectOn
            // Reads the row that selectedPosition points to, which showAccounts sets to 0.
            val account = adapter.items[adapter.selectedPosition]
            // Outside link mode, or for an account that is not a LinkedBankAccount, the emission
            // is ignored.
            if (linkMode && account is LinkedBankAccount) {
                navigate(
                    ActionToBankTransactionSummary(
                        cashInChannel = channel,
                        data = CashInBankTransactionSummaryData(
                            bankName = account.name,
                            bankCode = account.code,
                            logo = args.cashInChannel.logo,
                            accountNo = account.accountNo,
                            accountId = account.id,
                            amount = amount,
                            requestId = it
                        )
                    )
                )
            }
        }
    }

    /**
     * Re-enables Next on every return to this screen, for example after coming back from the
     * summary.
     */
    override fun onResume() {
        super.onResume()
        viewBinding.btnNext.isEnabled = true
    }

    /**
     * An empty list leaves through exitIfNotRoot. Otherwise the first row is selected and redrawn
     * so that it shows as chosen.
     */
    fun showAccounts(accounts: List<BankAccount>) {
        if (accounts.isEmpty()) {
            return exitIfNotRoot()
        }

        adapter.submitList(accounts)
        adapter.selectedPosition = 0
        adapter selectItem adapter.selectedPosition
    }

    // Collects a flow of the view model while this screen's view is started.
    private infix fun <T> Flow<T>.collectOn(action: suspend (T) -> Unit) = collectFlow(this, action)

    // Shows the account at [position] as the selected one.
    private infix fun SelectBankAccountAdapter.selectItem(position: Int) = notifyItemChanged(position)
}

// Builders with the argument names this screen was written with, mapped onto the constructors of
// the account adapter, the summary data and the summary action. The summary data keeps the
// entered amount in its fee slot and the request id in its amount slot (as the summary screen
// reads them).
private fun SelectBankAccountAdapter(value: app.ui.ValueCallback2<BankAccount>?, isCashInMode: Boolean) =
    app.adapter.SelectBankAccountAdapter(accounts = value, selectable = isCashInMode)

private fun CashInBankTransactionSummaryData(
    bankName: String?,
    bankCode: String,
    logo: String?,
    accountNo: String?,
    accountId: Int?,
    amount: Double,
    requestId: String
) = net.dorromex.cash_in.domain.CashInBankTransactionSummaryData(
    bankName = bankName,
    bankCode = bankCode,
    imageUrl = logo,
    accountNumber = accountNo,
    accountId = accountId,
    fee = amount,
    amount = requestId
)

/**
 * Wraps the channel and summary data into the navigation action that collectViewModel passes to
 * navigate.
 */
private fun ActionToBankTransactionSummary(cashInChannel: CashInChannel, data: net.dorromex.cash_in.domain.CashInBankTransactionSummaryData) =
    app.cashin.ActionToBankTransactionSummary(cashInChannel = cashInChannel, cashInBankTransactionSummaryData = data)

// A logo URL into an image view, with the argument names this screen passes.
private fun app.ui.ImageLoader.loadUrl(url: String?, target: android.widget.ImageView, placeholder: Int) =
    loadUrl(url = url, imageView = target, placeHolder = placeholder)
