/*
 * Collects an amount for a one-time QR code, asks AmountInputViewModel to generate it, and opens
 * the QR screen when the data comes back. setupToolbar wires the back arrow, the Next button, the
 * separator formatting and the enabling of the button. setupViews observes the view model's error,
 * loading and QR data states. When QR data arrives, the fragment first posts the amount and the
 * data under result_amount, then navigates and passes the code as base64Qr.
 */
package net.dorromex.qr_code.presentation.amount_input

import app.amount.AmountInputViewModel
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import dialog.createProgressDialog
import androidx.fragment.app.setFragmentResult
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import net.dorromex.app.R
import net.dorromex.qr_code.databinding.FragmentAmountInputBinding
import app.widget.ThousandsSeparatorWatcher

class AmountInputFragment :
    BaseFragment<FragmentAmountInputBinding>(FragmentAmountInputBinding::inflate) {

    /**
     * Lazy instantiated ViewModel for Dependency Injection
     */
    @OptIn(KoinInternalApi::class)
    val viewModel: AmountInputViewModel by run {
        // The run block runs when the fragment is constructed, so getKoinScope is called then.
        // Only the view model itself waits until first access, and it is kept in this fragment's
        // own ViewModelStore.
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        val scope: Scope = getKoinScope()
        createViewModelLazy(
            AmountInputViewModel::class,
            { ownerProducer().viewModelStore },
            factoryProducer = {
                KoinViewModelFactory(AmountInputViewModel::class, scope, null, null)
            }
        )
    }

    /**
     * Custom Loading Dialog
     */
    val loadingDialog by lazy {
        // Lazy, because requireContext throws before the fragment is attached.
        createProgressDialog(requireContext(), getString(R.string.progress_loading), false)
    }

    /**
     * Observes the view model state.
     */
    override fun setupViews() {
        observe(viewModel.errorState) { error ->
            if (error != null) {
                // A null error shows nothing. Otherwise the toast shows whatever the error's
                // toString returns.
                Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_SHORT).show()
            }
        }
        observe(viewModel.loadingState) { isLoading ->
            if (isLoading) {
                loadingDialog.show()
            } else {
                // A false emission also reads loadingDialog, which creates the dialog if it does
                // not exist yet.
                loadingDialog.dismiss()
            }
        }
        // Navigation happens only once QR data arrived. The QR screen reads the amount and the
        // data from the "result_amount" fragment result.
        observe(viewModel.qrDataState) { qrData ->
            if (qrData != null) {
                // The result is set before navigate so that a listener for result_amount already
                // has it. The amount is the field's text as it is displayed, not a parsed number.
                setFragmentResult(
                    "result_amount",
                    bundleOf("bundle_qr_amount" to viewBinding.etAmount.text.toString(), "bundle_qr_data" to qrData)
                )
                findNavController().navigate(
                    R.id.to_generateQrFragment,
                    bundleOf("base64Qr" to qrData.code)
                )
            }
        }
    }

    /**
     * Leaves the amount screen for the QR screen below it.
     */
    fun closeScreen() {
        // Pops this destination off the navigation back stack.
        findNavController().navigateUp()
    }

    /**
     * Sets up the toolbar, the button and the amount field.
     */
    override fun setupToolbar() {
        viewBinding.incToolbar.toolbar.apply {
            title = getString(R.string.title_receive_money_qr_code)
            setNavigationOnClickListener {
                // Sends the toolbar arrow through the dispatcher, so registered back callbacks run
                // just as they do for system back.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        viewBinding.btNext.setOnClickListener {
            // Passes the field's current text unparsed.
            viewModel.generateOneTimeQr(viewBinding.etAmount.text.toString())
        }

        // Formats the amount field while typing
        viewBinding.etAmount.addTextChangedListener(
            ThousandsSeparatorWatcher(
                viewBinding.etAmount
            )
        )

        // Manages button enable/disable state based on input field
        viewBinding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The button is enabled only while the field holds text. Until the first edit, it
                // keeps the state the layout gives it.
                viewBinding.btNext.isEnabled = sequence.isNullOrEmpty().not()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
