package net.dorromex.request_money.presentation.requestmoney

import android.content.Intent
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.presentation.handlers.ClickListener
import net.dorromex.app.R
import net.dorromex.request_money.databinding.FragmentRequestMoneyBinding
import net.dorromex.request_money.databinding.ViewToolbarBinding
import net.dorromex.request_money.domain.MenuType
import org.koin.androidx.viewmodel.ext.android.viewModel
import requestmoney.RequestMoneyFragmentArgs
import requestmoney.RequestMoneyViewModel

/**
 * Takes the amount of a money request. For a QR request, the next button opens the QR screen with
 * the amount; for an SMS request, it asks the backend for the text to send and then offers it to
 * the apps that can send it.
 */
class RequestMoneyFragment :
    BaseFragment<FragmentRequestMoneyBinding>(FragmentRequestMoneyBinding::inflate) {

    /** The request method chosen on the categories screen. */
    val argsViewModel by navArgs<RequestMoneyFragmentArgs>()

    val viewModel: RequestMoneyViewModel by viewModel()

    override fun setupToolbar() {
        with(viewBinding.incToolbar) {
            title.text = getString(
                if (argsViewModel.requestMoneyMethod == MenuType.SMS) R.string.label_request_money_via_sms
                else R.string.label_request_money_via_qr_code
            )
            toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        }
    }

    override fun setupViews() {
        // Only an SMS request has a message to write.
        viewBinding.tilSecondInput.isVisible = argsViewModel.requestMoneyMethod == MenuType.SMS
        viewBinding.btnNext.setOnClickListener(ClickListener(this, 7))
    }

    override fun observeData() {
        collectFlow(viewModel.loadingState) { loading ->
            viewBinding.pbLoading.isVisible = loading
            viewBinding.btnNext.isEnabled = !loading
        }
        collectFlow(viewModel.errorFlow) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        }
        collectFlow(viewModel.successFlow) { smsMessage ->
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, smsMessage)
            }
            startActivity(Intent.createChooser(send, getString(R.string.label_request_money)))
        }
    }
}
