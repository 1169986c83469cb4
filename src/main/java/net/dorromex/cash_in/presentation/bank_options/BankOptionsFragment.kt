package net.dorromex.cash_in.presentation.bank_options

import android.app.Dialog
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import bankoptions.BankOptionsChannelAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.createSimpleDialog
import app.util.CommonUtils.navigate
import net.dorromex.cash_in.databinding.LayoutCashInToolbarBinding
import app.cashin.bankoptions.BankOptionsFragmentArgs
import bankoptions.BankOptionsFragmentDirections
import app.cashin.bankoptions.BankOptionsViewModel
import app.base.BaseFragment
import app.ui.ImageLoader
import dialogs.createProgressDialogDefault
import net.dorromex.app.R
import net.dorromex.cash_in.databinding.FragmentBankOptionsBinding
import net.dorromex.core.domain.CashInChannel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BankOptionsFragment :
    BaseFragment<FragmentBankOptionsBinding>(FragmentBankOptionsBinding::inflate) {
    companion object {
        /**
         * Base option id for the click listener. DEFAULT_VALUE and DEFAULT_VALUE + 1 get
         * bank-specific handling, and any other id shows instructions.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * True while the bank has no linked account of the user (a new account); set with every
     * linked-accounts answer. The click listener reads it to choose a route, and it is forwarded
     * to the web view.
     */
    var skipInstructions = false
    val viewModel: BankOptionsViewModel by viewModel()
    val navArgs: BankOptionsFragmentArgs by navArgs()
    /**
     * Lazy so the nav arguments are read on first use. The click listener mutates this same
     * instance.
     */
    val cashInChannel: CashInChannel by lazy {
        navArgs.cashInChannel
    }
    private var pendingText = ""
    private var pendingLabel = ""

    /**
     * Stays -1 until an option is clicked, then holds the clicked option's id.
     */
    var bankOptionId = -1

    private val adapter by lazy {
        BankOptionsChannelAdapter(BankOptionsChannelClickListener(this))
    }


    private val loadingDialog: Dialog by lazy {
        requireContext().createProgressDialogDefault(getString(R.string.progress_processing_request))
    }

    override fun collectViewModel() {
        collectFlow(viewModel.loading) {
            when (it) {
                true -> loadingDialog.show()
                false -> loadingDialog.dismiss()
            }
        }
    }

    override fun setupToolbar() {
        viewBinding.includeToolbar.title.text = getString(R.string.label_cash_in_via, cashInChannel.name)
        viewBinding.includeToolbar.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        viewBinding.tvHeader.text = getString(R.string.label_cash_in_via, cashInChannel.name)
        ImageLoader.loadImage(cashInChannel.logo, viewBinding.ivLogo, R.drawable.ic_placeholder)
    }

    override fun setupViews() {
        // The bank's options (link an account, top up directly, over-the-counter steps...).
        viewBinding.rvOptions.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvOptions.adapter = adapter
        viewModel.errorMessageData.observe(this) {
            showFailureDialog(
                it,
                R.string.generic_title_error,
                R.string.button_try_again,
                R.string.label_confirmation_exit,
                {
                    // Re-sends the URL request of the option that failed.
                    if (bankOptionId == DEFAULT_VALUE) viewModel.getDirectBankUrl(cashInChannel.code)
                    else viewModel.getBankOptionUrl(cashInChannel.code)
                }
            ) { navigateUp() }
        }
        // Every emitted URL navigates to the web view and carries the clicked option (0 links
        // an account, 1 loads directly).
        viewModel.bankUrlData.observe(this) {
            navigate(
                this, BankOptionsFragmentDirections
                    .actionBankOptionsToBankWebView(it, cashInChannel, bankOptionId)
            )
        }
        // The linked accounts decide the options: a linked account of this bank switches the
        // link option's label. The option order is fixed: link option (id 0) if allowed,
        // load-direct option (id 1) if allowed, then the bank's own enabled channels.
        viewModel.linkedAccountsData.observe(this) { accounts ->
            val linkedBankAccount = accounts.firstOrNull { it.code == cashInChannel.code }
            skipInstructions = linkedBankAccount == null
            pendingLabel = getString(
                if (linkedBankAccount != null) R.string.label_linked_account else R.string.label_link_new_account
            )
            pendingText = getString(R.string.label_load_direct_from_bank_account)

            val bankOptions = ArrayList<CashInChannel.LoadWalletChannel>()
            if (cashInChannel.isLinkingAllowed)
                bankOptions.add(CashInChannel.LoadWalletChannel(DEFAULT_VALUE, pendingLabel, ArrayList(), 0))
            if (cashInChannel.isLoadDirectAllowed)
                bankOptions.add(CashInChannel.LoadWalletChannel(DEFAULT_VALUE + 1, pendingText, ArrayList(), 0))
            // Disabled channels are dropped, so the list may end up empty.
            cashInChannel.loadWalletChannels?.forEach { channel ->
                if (channel.isDisabled == 0) bankOptions.add(channel)
            }
            adapter.submitList(bankOptions)
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen requests linked accounts again and
        // can trigger the linkedAccountsData navigation again.
        viewModel.getLinkedBankAccounts(cashInChannel.code)
    }

    private fun navigateUp() {
        findNavController().navigateUp()
    }

    /**
     * A failed request: retry or leave this screen, as the two buttons say.
     */
    private fun showFailureDialog(
        message: String,
        title: Int,
        positiveText: Int,
        negativeText: Int,
        onPositive: () -> Unit,
        onNegative: () -> Unit
    ) {
        requireContext().createSimpleDialog(
            title = getString(title),
            message = message,
            positiveBtnText = getString(positiveText),
            negativeBtnText = getString(negativeText),
            isCancelable = false,
            onPositiveBtnClick = { onPositive() },
            onNegativeBtnClick = { onNegative() }
        ).show()
    }
}

// A logo URL into an image view, under the name this screen calls.
private fun app.ui.ImageLoader.loadImage(url: String?, target: android.widget.ImageView, placeholder: Int = -1) =
    loadUrl(url, target, placeholder)
