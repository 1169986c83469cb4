/*
 * Runs a cash-in through a payment page in a WebView and turns that page's final response into an
 * on-screen result. The client watches each finished page. When the URL matches the request's
 * success or failure redirect, it hides the web view, sets awaitingRedirectResult and injects
 * script that sends the page HTML to the HtmlReader bridge. The bridge consumes that flag, parses
 * the text as JSON, and posts either a transaction or a message runnable to the main thread.
 * setupToolbar must install the client and bridge before observeData loads the URL.
 */
package net.dorromex.cash_in.presentation.cash_in_e_wallet

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.callbacks.ShowSuccessRunnable
import app.callbacks.ShowTransactionRunnable
import app.cashin.nav.CashInEWalletArgs
import app.cashin.nav.ActionCashInToReceipt
import app.util.CommonUtils.navigate
import coroutine.support.TransactionFormUtils
import net.dorromex.core.constant.TransactionType
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import app.dialog.DialogUtils
import app.dialog.createDialogWithImage
import app.text.containsText
import com.google.gson.Gson
import com.google.gson.JsonObject
import mapping.JsonPrimitive
import net.dorromex.app.R
import net.dorromex.cash_in.databinding.FragmentCashInEWalletBinding
import net.dorromex.transaction_form.data.model.PayTransactionResponse
import runtime.MutableResultHolder
import java.util.concurrent.atomic.AtomicBoolean

class CashInEWalletFragment :
    BaseFragment<FragmentCashInEWalletBinding>(FragmentCashInEWalletBinding::inflate) {

    /**
     * Despite the name, this holds the screen's navigation arguments; the lazy values below read
     * the channel and request from them on first use.
     */
    private val viewModel by navArgs<CashInEWalletArgs>()

    private val channel by lazy { viewModel.cashInChannel }

    private val cashInRequest by lazy { viewModel.cashInRequest }

    /**
     * Empty when the request has no pgiUrl, which observeData treats as an error rather than
     * loading anything.
     */
    private val pgiUrl by lazy { cashInRequest.pgiUrl ?: "" }

    /**
     * Atomic because the client sets and clears it on the UI thread while readHtml runs on the
     * WebView's JavaScript bridge thread.
     */
    private val awaitingRedirectResult = AtomicBoolean(false)

    override fun isAccountCreated(): Boolean {
        // Closes the hosting activity as a side effect before reporting true.
        requireActivity().finish()
        return true
    }

    override fun observeData() {
        if (pgiUrl.isNotEmpty())
            // With no URL, showError(null) shows the generic error dialog, whose dismissal
            // finishes the activity.
            viewBinding.webView.loadUrl(pgiUrl)
        else
            showError(null)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupToolbar() {
        // Resize mode makes the window shrink when the soft keyboard opens, so page inputs are not
        // covered.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        viewBinding.includeToolbar.apply {
            title.text = getString(R.string.label_cash_in_via, channel.name)
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }

        viewBinding.webView.webViewClient = PageLoadWebViewClient()
        viewBinding.webView.settings.apply {
            // JavaScript must stay enabled for the javascript: URL injected on a redirect and for
            // calls into the bridge.
            javaScriptEnabled = true
            domStorageEnabled = true
            allowContentAccess = true
        }
        // The name "HtmlReader" must match the object used in the script loaded by onPageFinished.
        viewBinding.webView.addJavascriptInterface(HtmlReaderBridge(), "HtmlReader")
    }

    inner class PageLoadWebViewClient : WebViewClient() {
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            DialogUtils.gone(viewBinding.pbPageLoading)
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            super.onReceivedSslError(view, handler, error)
            DialogUtils.gone(viewBinding.pbPageLoading)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The spinner is hidden only once the view reports full progress.
            if (view != null && view.progress == 100) {
                DialogUtils.gone(viewBinding.pbPageLoading)
                view.requestFocus()
            }
            // If either redirect URL is null, no page is ever read and the result path never runs.
            if (cashInRequest.redirectUrl != null && cashInRequest.failureRedirectUrl != null) {
                if (url.toString().containsText(cashInRequest.redirectUrl!!) ||
                    url.toString().containsText(cashInRequest.failureRedirectUrl!!)
                ) {
                    DialogUtils.gone(viewBinding.webView)
                    awaitingRedirectResult.set(true)
                    // The flag is set before the script loads, so the bridge accepts exactly this
                    // call; the script wraps the document's inner HTML in html tags.
                    viewBinding.webView.loadUrl("javascript:HtmlReader.readHtml('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');")
                }
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Any new navigation clears the flag, so a readHtml from an earlier page is ignored.
            awaitingRedirectResult.set(false)
            DialogUtils.show(viewBinding.pbPageLoading)
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    inner class HtmlReaderBridge {
        @JavascriptInterface
        fun readHtml(html: String) {
            // getAndSet lets only the first call after a redirect through; a second call returns
            // here.
            if (!awaitingRedirectResult.getAndSet(false)) return
            val htmlDecoded = HtmlCompat.fromHtml(html, DEFAULT_VALUE).toString() // Converts HTML to plain text
            val result = MutableResultHolder<String>()
            val data = MutableResultHolder<PayTransactionResponse>()
            try {
                val gson = Gson()
                // Expects text such as {"message": "...", "data": {...}}; any exception while
                // parsing keeps whatever the holders already had.
                val params: JsonObject? = gson.fromJson(htmlDecoded, JsonObject::class.java)
                result.value = (params?.get("message") as JsonPrimitive?)?.asString
                val getDataStr = params?.get("data") as JsonObject?
                if (getDataStr != null)
                    data.value =
                        gson.fromJson(getDataStr.toString(), PayTransactionResponse::class.java)
            } catch (e: Exception) {
                // Unparseable page content falls through to the message path below
            }
            // With no parsed data the message, possibly null, goes to ShowSuccessRunnable;
            // otherwise the response goes to ShowTransactionRunnable, posted to the main looper
            // because this runs off the UI thread.
            if (data.value == null)
                Handler(Looper.getMainLooper()).post(ShowSuccessRunnable(this@CashInEWalletFragment, result))
            else
                Handler(Looper.getMainLooper()).post(ShowTransactionRunnable(this@CashInEWalletFragment, data))
        }
    }

    fun showError(error: String?) {
        val context = requireContext()
        context.createDialogWithImage(
            errorText = error ?: getString(R.string.error_generic),
            btnTxt = getString(R.string.label_ok),
            cancellable = true,
            isTouchOutsideCancellable = true,
            dismissListener = { requireActivity().finish() }
        )
    }

    /**
     * The receipt of the finished cash-in, built from the response on a CASH_IN merchant named
     * after the channel.
     */
    fun showReceipt(response: PayTransactionResponse) {
        // TransactionType.CASH_IN.name is passed both as the receipt type and as the merchant's
        // service, and the channel code as both route argument and merchant code.
        navigate(
            ActionCashInToReceipt(
                TransactionType.CASH_IN.name,
                channel.code,
                TransactionFormUtils.buildTransactionDetails(
                    requireContext(),
                    TransactionDetails(arrayListOf(), merchant = Merchant(1, channel.name, channel.code, service = TransactionType.CASH_IN.name)),
                    response,
                    false
                )
            )
        )
    }

    companion object {
        /**
         * Passed as the flags argument to HtmlCompat.fromHtml in readHtml.
         */
        const val DEFAULT_VALUE = 0
    }
}

// The error dialog with the argument names this screen passes: one OK button that closes it, and
// dismissListener runs however the dialog goes away (OK, back, or a touch outside).
private fun android.content.Context.createDialogWithImage(
    errorText: String,
    btnTxt: String,
    cancellable: Boolean,
    isTouchOutsideCancellable: Boolean,
    dismissListener: () -> Unit
) = createDialogWithImage(
    message = errorText,
    positiveBtnText = btnTxt,
    isCancelable = cancellable,
    dismissOnClick = true
).also { dialog ->
    dialog.setCanceledOnTouchOutside(isTouchOutsideCancellable)
    dialog.setOnDismissListener { dismissListener() }
    // The dialog is shown here, so callers such as showError need not show it themselves.
    dialog.show()
}
