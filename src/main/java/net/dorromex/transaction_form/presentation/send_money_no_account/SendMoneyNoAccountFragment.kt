/*
 * Shows the recipient mobile number from the navigation arguments and sends a new-account deposit
 * when Next is tapped. The view model's loading flow toggles a progress dialog and the Next
 * button. When the transaction-details flow emits, a new_account form entry is appended and the
 * screen navigates to the transaction summary with the original service, id and code. Home starts
 * the dashboard activity and finishes every activity in the task affinity.
 */
package net.dorromex.transaction_form.presentation.send_money_no_account

import android.app.Dialog
import android.content.Intent
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import extensions.createProgressDialog
import extensions.disable
import extensions.enable
import extensions.setDialogShown
import extensions.setEnabledWithAlpha
import form.getMobileNumberValue
import nav.navigate
import net.dorromex.app.R
import net.dorromex.auth.presentation.registration.account_created.AccountCreatedFragment
import net.dorromex.core.constant.CoreConstants
import net.dorromex.core.data.model.Form
import net.dorromex.transaction_form.databinding.FragmentSendMoneyNoAccountBinding
import net.dorromex.transaction_form.domain.TransactionDetails
import org.koin.androidx.viewmodel.ext.android.viewModel
import transactionform.ActionSendMoneyNoAccountToTransactionSummary
import transactionform.SendMoneyNoAccountFragmentArgs
import transactionform.SendMoneyNoAccountViewModel
import ui.setDebouncedClickListener

class SendMoneyNoAccountFragment : BaseFragment<FragmentSendMoneyNoAccountBinding>(
    FragmentSendMoneyNoAccountBinding::inflate
) {
    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    private val viewModel: SendMoneyNoAccountViewModel by viewModel()

    private val args: SendMoneyNoAccountFragmentArgs by navArgs()

    private val transactionDetails: TransactionDetails by lazy {
        args.data
    }

    private val progressDialog: Dialog by lazy {
        requireContext().createProgressDialog(
            getString(R.string.progress_processing_request)
        )
    }

    /**
     * True while the progress dialog is showing; reading progressDialog here creates the dialog if
     * it does not exist yet.
     */
    override fun isAccountCreated(): Boolean {
        return progressDialog.isShowing || (this as Any) is AccountCreatedFragment
    }

    override fun collectViewModel() {
        // While loading, the dialog is shown and Next is disabled, so the deposit request cannot
        // be sent twice.
        collectFlow(viewModel.loadingState) { loading ->
            progressDialog.setDialogShown(loading)
            viewBinding.btnNext.setEnabledWithAlpha(!loading)
        }

        collectFlow(viewModel.transactionDetailsFlow) {
            // Appends to the emitted object's own list, so if the same object is emitted again it
            // gains another new_account entry.
            it.list.add(
                Form("new_account", "new_account")
            )
            // The other summary arguments are fixed: an empty string, two nulls and two false
            // flags.
            navigate(
                ActionSendMoneyNoAccountToTransactionSummary(
                    args.service,
                    args.id,
                    it,
                    "",
                    args.code,
                    null,
                    null,
                    false,
                    false,
                )
            )
        }
    }

    override fun setupToolbar() {
        viewBinding.tvMobile.text = transactionDetails.getMobileNumberValue()

        viewBinding.btnNext.setDebouncedClickListener {
            viewModel.sendDepositNewAccount(transactionDetails)
        }

        viewBinding.btnHome.setDebouncedClickListener {
            // Disabling the button first stops repeated taps from launching the dashboard twice.
            it.disable()
            // Open the dashboard activity on top of a cleared task
            val context = requireActivity()
            val packageName = CoreConstants.Activity.DASHBOARD.path
            val flags = listOf(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            try {
                // The dashboard class is found by name at runtime; if it is missing, the stack
                // trace is printed and no activity starts, but finishAffinity still runs.
                val intent = Intent(context, Class.forName(packageName))
                flags.map { flag -> intent.addFlags(flag) }
                context.startActivity(intent)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
            requireActivity().finishAffinity()
        }
    }

    /**
     * Re-enables Next whenever the fragment resumes, clearing any disabled state left from an
     * earlier loading phase.
     */
    override fun onResume() {
        super.onResume()
        viewBinding.btnNext.enable()
    }
}
