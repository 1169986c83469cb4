/*
 * A form screen that saves or updates a favourite biller for a merchant passed in the navigation
 * arguments. observeData and setupViews start loading that merchant's content, and
 * collectViewModel reacts to the view model's flows by showing dialogs, toggling loading state and
 * filling the amount field and spinners. The next button builds transaction details from the
 * shared transactionForms list and sends them to addToFavouriteBiller. The inquire object carries
 * the parsed amount and a flag, and each lifecycle hook reads that flag to decide whether focus
 * listeners are attached or removed.
 */
package net.dorromex.transaction_form.presentation.form

import android.app.Dialog
import android.util.Log
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import content.ContentCollector
import dialog.createDialogWithImage
import dialog.createProgressDialog
import dialog.disable
import dialog.enable
import dialog.setDialogShown
import dialog.setEnabledWithAlpha
import dialog.showMessage
import transactionform.coroutines.AddFavoriteBillerFormFragmentArgs
import transactionform.coroutines.CloseAppClickListener
import transactionform.coroutines.DismissOrRefreshClickListener
import transactionform.coroutines.ExitDialogClickListener
import favorite.FavoriteBillerViewModel
import form.buildTransactionDetails
import form.populateSpinners
import form.resetSpinner
import input.fillAmountField
import input.setOnFocusListeners
import input.setViewsEnabled
import keyboard.hideKeyboard
import net.dorromex.app.R
import net.dorromex.auth.presentation.registration.account_created.AccountCreatedFragment
import net.dorromex.transaction_form.databinding.FragmentAddFavoriteBillerFormBinding
import net.dorromex.transaction_form.domain.Inquire
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import net.dorromex.transaction_form.domain.TransactionForm
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.setDebouncedClickListener

class AddFavoriteBillerFormFragment : BaseFragment<FragmentAddFavoriteBillerFormBinding>(
    FragmentAddFavoriteBillerFormBinding::inflate
) {

    val viewModel: FavoriteBillerViewModel by viewModel()
    val state: AddFavoriteBillerFormFragmentArgs by navArgs()
    /**
     * Read lazily from the navigation arguments; when null, content is never loaded and the save
     * call falls back to DEFAULT_FLAG.
     */
    val merchant: Merchant? by lazy { state.merchant }
    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val progressDialog: Dialog by lazy { createProgressDialog(requireContext(), getString(R.string.progress_processing_request)) }

    /**
     * The form entries that the click handler, amount filling, spinner and focus-listener helpers
     * all act on; while empty, the next button does nothing.
     */
    @JvmField val transactionForms = ArrayList<TransactionForm>()
    lateinit var closeAppDialog: Dialog
    @JvmField var alertDialog: Dialog? = null
    private val balanceErrorDialog: Dialog by lazy {
        createDialogWithImage(
            requireContext(), null, null, getString(R.string.message_unable_to_get_available_balance),
            getString(R.string.label_retry), getString(R.string.label_cancel), false,
            DismissOrRefreshClickListener(this, 1), CloseAppClickListener(this, 1),
            null, false, true)
    }
    /**
     * Holds the balance parsed from amountFlow and the flag read by onPause, onResume and
     * onDestroy.
     */
    val inquire: Inquire by lazy { Inquire(false, null, null, null, null) }
    private val retryListener: AddFavoriteBillerAtmFocusListener by lazy { AddFavoriteBillerAtmFocusListener(this) }
    private val cancelListener: AddFavoriteBillerBillFocusListener by lazy { AddFavoriteBillerBillFocusListener(this) }

    companion object {
        /**
         * Merchant id sent with the save request when no merchant was passed.
         */
        const val DEFAULT_FLAG = 0
    }

    override fun observeData() {
        merchant?.let { viewModel.loadContentUsingMerchant(it) }
    }

    override fun collectViewModel() {
        // On a successful save, the button is re-enabled and a new dialog replaces closeAppDialog
        // on each emission.
        collectFlow(viewModel.successMessage) { successMessage ->
            binding.btnNext.isEnabled = true
            closeAppDialog = createDialogWithImage(
                requireContext() ,
                R.drawable.img_fox_lzzy,
                getString(R.string.title_success_full_save_biller),
                getString(R.string.message_success_full_save_biller),
                getString(R.string.label_got_it),
                null,
                false,
                CloseAppClickListener(this, 0),
                DismissOrRefreshClickListener(this, 0)
            )
            closeAppDialog.show()
            Log.d("TransactionFormFragment", "Dev_debug:tndebug add to favourite message:$successMessage")
        }
        // An emission here shows the update-success dialog, whose primary action finishes the
        // whole activity.
        collectFlow(viewModel.name) { it ->
            binding.btnNext.isEnabled = true
            closeAppDialog = createDialogWithImage(
                requireContext(), R.drawable.img_fox_lzzy, getString(R.string.title_success_full_update_biller),
                getString(R.string.message_success_full_update_biller), getString(R.string.label_close), null, false,
                { requireActivity().finish() }, ExitDialogClickListener(this, 1))
            closeAppDialog.show()
            Log.d("TransactionFormFragment", "Dev_debug:tndebug add to favourite message:$it")
        }
        collectFlow(viewModel.loadingFlow) {
            progressDialog.setDialogShown(it)
            binding.btnNext.setEnabledWithAlpha(!it)
        }
        collectFlow(viewModel.errors) {
            // NONE errors are shown as a message; any other loader type reloads the merchant
            // content instead, if a merchant exists.
            if (it.first == TransactionFormViewModel.Companion.Loader.NONE){
                requireContext().showMessage(it.second as String)
            }else{
                merchant?.let { merchant -> viewModel.loadContentUsingMerchant(merchant) }
            }
        }
        // Unlike loadingFlow, this also turns off the views of every form entry while the fee is
        // loading.
        collectFlow(viewModel.serviceFeeLoading) { loadingStatus ->
            progressDialog.setDialogShown(loadingStatus)
            binding.btnNext.setEnabledWithAlpha(loadingStatus.not())
            transactionForms.setViewsEnabled(loadingStatus.not())
        }
        // A non-numeric string becomes null: "12.5" stores and fills 12.5, while "abc" stores and
        // fills null.
        collectFlow(viewModel.amountFlow) {
            inquire.inquireBalance = it.toDoubleOrNull()
            transactionForms.fillAmountField(it.toDoubleOrNull())
        }
        collectFlow(viewModel.codeFlow) {
            transactionForms.resetSpinner(it)
        }
    }

    override fun setupViews() {
        observeFlow(viewModel.merchant, ContentCollector(this, 15))
    }

    override fun setupToolbar() {
        viewModel.getSavedAccounts()
        binding.btnNext.setDebouncedClickListener {
            requireContext().hideKeyboard(it)
            if (transactionForms.isNotEmpty()) {
                // Blocks repeated submits; the success collectors and onResume switch the button
                // back on.
                it.disable()
                val transactionDetails = transactionForms.buildTransactionDetails()
                val form = transactionDetails.merchant
                val list = transactionDetails.list
                // Entries passed in the arguments are appended after the built ones, so 2 built
                // entries plus 3 passed entries give 5, with the built entries first.
                state.transactionDetails?.list?.let { list.addAll(it) }
                // The id of the merchant from the arguments is sent, not the merchant taken from
                // the built details.
                viewModel.addToFavouriteBiller(TransactionDetails(list, merchant = form), merchant?.id ?: DEFAULT_FLAG)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Focus listeners are removed here and put back in onResume, so they exist only while the
        // screen is active.
        if (inquire.isInquire!!) transactionForms.setOnFocusListeners(null, null, null)
    }

    override fun onDestroy() {
        if (inquire.isInquire!!) transactionForms.setOnFocusListeners(null, null, null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Both listeners are created once with this fragment and reused on every resume.
        if (inquire.isInquire!!) transactionForms.setOnFocusListeners(retryListener, cancelListener, null)
        binding.btnNext.enable()
        // Runs on every resume, so the spinners are filled again after returning to the screen.
        transactionForms.populateSpinners()
    }

    override fun isAccountCreated() = when {
        // While a request is in progress the call returns true; otherwise it closes the activity
        // and returns the type check below.
        progressDialog.isShowing -> true
        else -> {
            requireActivity().finish()
            (this as Any) is AccountCreatedFragment
        }
    }
}
