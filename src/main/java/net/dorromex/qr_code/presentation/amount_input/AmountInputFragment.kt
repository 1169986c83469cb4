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
import net.dorromex.app.R
import net.dorromex.qr_code.databinding.FragmentAmountInputBinding
import app.widget.ThousandsSeparatorWatcher

class AmountInputFragment :
    BaseFragment<FragmentAmountInputBinding>(FragmentAmountInputBinding::inflate) {

    /**
     * Lazy instantiated ViewModel for Dependency Injection
     */
    val viewModel: AmountInputViewModel by run {
        // The fragment is its own ViewModelStoreOwner, so the view model lives only as long as
        // this fragment and is not shared with the activity.
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        val scope: mg.a_2 = c8.h_2.g(this)
        createViewModelLazy(
            AmountInputViewModel::class,
            { ownerProducer().viewModelStore },
            factoryProducer = {
                c.h_2.j(ownerProducer(), AmountInputViewModel::class, null, null, null, scope)
            }
        )
    }

    /**
     * Custom Loading Dialog
     */
    private val loadingDialog by lazy {
        createProgressDialog(requireContext(), getString(R.string.progress_loading), false)
    }

    /**
     * Observes the view model state.
     */
    override fun setupViews() {
        // A toast is shown for every non-null error emitted. Null clears the error without any UI.
        collectFlow(this, viewModel.errorState) { error ->
            if (error != null) {
                Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_SHORT).show()
            }
        }
        collectFlow(this, viewModel.loadingState) { isLoading ->
            if (isLoading) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        // Navigation happens only for non-blank data. The destination must read the argument key
        // "base64Qr".
        collectFlow(this, viewModel.qrDataState) { base64 ->
            if (!base64.isNullOrBlank()) {
                findNavController().navigate(
                    R.id.to_generateQrFragment,
                    bundleOf("base64Qr" to base64)
                )
            }
        }
    }

    /**
     * Sets up the toolbar, the button and the amount field.
     */
    override fun setupToolbar() {
        viewBinding.incToolbar.toolbar.apply {
            title = getString(R.string.title_receive_money_qr_code)
            setNavigationOnClickListener {
                // Routes through the dispatcher so that any registered back callbacks run before
                // the default back action.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        viewBinding.btNext.setOnClickListener {
            // The text is passed as typed, including any separators the thousands watcher
            // inserted.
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
                // The button stays disabled while the field is empty. Its state before the first
                // edit comes from the layout.
                viewBinding.btNext.isEnabled = sequence.isNullOrEmpty().not()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
