/*
 * Shows the bank accounts carried in a verification response and lets the user pick one to link
 * for cash-in. The response arrives as a JSON string navigation argument and is decoded once, on
 * first use. The Next button sends the chosen account, together with the response's cisNo,
 * expiresAt and token, to the view model's cashIn. The view model's loading flow shows or hides a
 * progress dialog. Its completed flow opens the outcome screen with the same channel, and its
 * errorMessage flow shows each message as a short toast.
 */
package net.dorromex.cash_in.presentation.link_account_selection

import app.adapter.SelectBankAccountAdapter
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.google.android.material.textview.MaterialTextView
import app.dialog.DialogUtils
import app.linkaccount.LinkAccountSelectionFragmentArgs
import app.linkaccount.LinkAccountSelectionViewModel
import mapping.JsonParser
import app.util2.ToastUtils
import net.dorromex.cash_in.databinding.LayoutCashInToolbarBinding
import net.dorromex.app.R
import net.dorromex.cash_in.databinding.FragmentLinkAccountSelectionBinding
import net.dorromex.core.domain.Account
import net.dorromex.otp.data.model.BankVerificationResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.ImageLoader
import ui.setDebouncedClickListener

class LinkAccountSelectionFragment :
    BaseFragment<FragmentLinkAccountSelectionBinding>(FragmentLinkAccountSelectionBinding::inflate) {

    private val args: LinkAccountSelectionFragmentArgs by navArgs()

    /**
     * The channel gives the toolbar title text, the logo, the bank code for cashIn, and the
     * argument for the outcome screen.
     */
    private val channel by lazy { args.cashInChannel }

    // The verification response is passed to this screen as a JSON string argument
    private val bankVerificationResponse by lazy {
        // Decoded on first access, whether that is filling the list or the first Next tap; later
        // reads reuse the same object.
        JsonParser().fromJson<BankVerificationResponse>(
            args.bankVerificationJson,
            BankVerificationResponseType().type
        )
    }

    private val viewModel by viewModel<LinkAccountSelectionViewModel>()

    private val accountAdapter by lazy { SelectBankAccountAdapter() }

    /**
     * Built lazily, so no dialog exists until the first loading emission needs one.
     */
    val progressDialog by lazy {
        DialogUtils.createProgressDialog(
            requireContext(),
            getString(R.string.progress_link_account),
            false
        )
    }

    override fun setupToolbar() {
        // Lists the accounts vertically through the adapter that observeData fills.
        with(viewBinding.rvAccounts) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = accountAdapter
        }
        with(viewBinding.includeToolbar) {
            (title as MaterialTextView).text = getString(R.string.label_cash_in_via, channel.name)
            (toolbar as Toolbar).setNavigationOnClickListener { findNavController().navigateUp() }
        }
        ImageLoader.load(channel.logo, viewBinding.ivBankLogo, placeholderRes = R.drawable.ic_placeholder)
        viewBinding.btnNext.setDebouncedClickListener {
            // selectedPosition must index an existing row that holds an Account, or the lookup or
            // the cast fails before cashIn is called.
            val account = accountAdapter.items[accountAdapter.selectedPosition] as Account

            // The !! assertions mean an account without accountNo or accountType throws here
            // instead of being sent.
            viewModel.cashIn(
                bankCode = channel.code,
                accountNo = account.accountNo!!,
                accountType = account.accountType!!,
                cisNo = bankVerificationResponse.cisNo,
                expiresAt = bankVerificationResponse.expiresAt,
                token = bankVerificationResponse.token
            )
        }
    }

    override fun observeData() {
        // Shows every account in the decoded response, in the order the response gives them.
        accountAdapter.submitList(bankVerificationResponse.accounts)
    }

    override fun setupViews() {
        // Each emission from the loading flow either shows or dismisses the same dialog instance.
        collectFlow(viewModel.loading) { loading ->
            if (loading) {
                progressDialog.show()
            } else {
                progressDialog.dismiss()
            }
        }
        // Each emission from the completed flow navigates once to the outcome screen.
        collectFlow(viewModel.completed) {
            findNavController().navigate(LinkAccountSelectionFragmentDirections.actionToOutcome(channel))
        }
        collectFlow(viewModel.errorMessage) { shortToast(it) }
    }
    companion object {
        const val DEFAULT_INDEX = 0
    }
}

// A logo URL into an image view, under the name this screen calls.
private fun app.ui.ImageLoader.load(url: String?, target: android.widget.ImageView, placeholderRes: Int) =
    loadUrl(url, target, placeholderRes)

// A short toast with the message (nothing is shown for an empty one).
private fun androidx.fragment.app.Fragment.shortToast(message: String?) =
    ToastUtils.showToast(requireContext(), message.orEmpty())
