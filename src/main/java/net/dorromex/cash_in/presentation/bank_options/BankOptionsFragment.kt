package net.dorromex.cash_in.presentation.bank_options

import android.app.Dialog
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import bankoptions.BankOptionsChannelAdapter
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
     * Not changed within this class. The click listener reads it to choose a route, and it is
     * forwarded to the web view.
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
        viewModel.errorMessageData.observe(this) {
            showFailureDialog(
                it,
                R.string.generic_title_error,
                R.string.button_try_again,
                R.string.label_confirmation_exit,
                { navigateUp() }
            ) { navigateUp() }
        }
        // Every emitted URL navigates to the web view and carries the current skipInstructions
        // value.
        viewModel.bankUrlData.observe(this) {
            navigate(
                this, BankOptionsFragmentDirections
                    .actionBankOptionsToBankWebView(it, skipInstructions)
            )
        }
        // Linked accounts are passed to the direct-bank screen as an array, always with false as
        // the second argument.
        viewModel.linkedAccountsData.observe(this) {
            navigate(
                this, BankOptionsFragmentDirections.actionBankOptionsToDirectBank(
                    it.toTypedArray(),
                    false
                )
            )
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen requests linked accounts again and
        // can trigger the linkedAccountsData navigation again.
        viewModel.getLinkedBankAccounts(cashInChannel.code)
    }
}
