package net.dorromex.transaction_form.presentation.web_view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.clicklisteners.FragmentClickListener
import app.dialog.createDialogWithImage
import app.dialog.gone
import app.dialog.show
import net.dorromex.app.R
import net.dorromex.transaction_form.databinding.FragmentTransactionWebViewBinding
import transaction.webview.nav.ActionTransactionWebViewFragmentToGraphTransactionReceipt
import transaction.webview.nav.TransactionWebViewFragmentArgs

/**
 * Finishes a bank payment on the bank's own page: the first action URL of the response is opened,
 * and the bank's return to the success URL leads to the receipt, to the failure URL to an error
 * that closes the transaction.
 */
class TransactionWebViewFragment :
    BaseFragment<FragmentTransactionWebViewBinding>(FragmentTransactionWebViewBinding::inflate) {

    private val args: TransactionWebViewFragmentArgs by navArgs()

    private val returnUrls by lazy { args.data.paymentMethod.directDebit.channelProperties }

    /** Set once the bank has returned, so the result is handled only once. */
    private var finished = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        viewBinding.webView.settings.javaScriptEnabled = true
        viewBinding.webView.settings.domStorageEnabled = true
        viewBinding.webView.webViewClient = BankPageClient()
        args.data.actions.firstOrNull()?.url?.let { viewBinding.webView.loadUrl(it) }
    }

    /** Back leaves the bank's page history first, then closes the transaction. */
    override fun isAccountCreated(): Boolean {
        if (viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack()
        } else {
            requireActivity().finish()
        }
        return true
    }

    private fun onBankReturned(url: String) {
        if (finished) return
        when {
            url.startsWith(returnUrls.successReturnUrl) -> {
                finished = true
                navigateTo(ActionTransactionWebViewFragmentToGraphTransactionReceipt(args.service, args.transactionDetails))
            }
            url.startsWith(returnUrls.failureReturnUrl) -> {
                finished = true
                viewBinding.webView.gone()
                requireContext().createDialogWithImage(
                    image = R.drawable.img_fox_alert,
                    title = getString(R.string.title_unable_to_proceed),
                    message = getString(R.string.message_bank_payment_failed),
                    positiveBtnText = getString(R.string.label_ok),
                    onPositiveBtnClick = FragmentClickListener(this, 13),
                    showDialog = true,
                )
            }
        }
    }

    private inner class BankPageClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            viewBinding.pbPageLoading.show()
            url?.let { onBankReturned(it) }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            viewBinding.pbPageLoading.gone()
        }
    }
}
