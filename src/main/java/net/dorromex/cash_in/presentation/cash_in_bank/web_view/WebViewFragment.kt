/*
 * Runs the bank's authorization page in a WebView and turns its redirect into cash-in requests.
 * setupToolbar installs BankPageClient, and observeData loads the bank URL. The client catches the
 * redirect URL and passes it to onRedirect, which sends the code to the view model. The bankAction
 * flow then reaches onBankAction, which either opens the success screen or asks for an OTP. The
 * unionBankOtp flow reaches onBankOtp, which opens the OTP screen with the request as JSON. The
 * view model's flows and the page client both switch pbLoading.
 */
package net.dorromex.cash_in.presentation.cash_in_bank.web_view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.dialog.createDialogWithImage
import app.util.CommonUtils.navigate
import cash_in.bank.web_view.ActionWebViewFragmentToCashInVerifyOTPFragment
import cash_in.bank.web_view.ActionWebViewFragmentToSuccessFragment
import cash_in.bank.web_view.WebViewFragmentArgs
import cash_in.bank.web_view.WebViewModel
import com.google.gson.Gson
import mapping.RequestParams
import net.dorromex.app.R
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.cash_in.data.model.UnionBankOtpResponse
import net.dorromex.cash_in.databinding.FragmentBankWebViewBinding
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import org.koin.androidx.viewmodel.ext.android.viewModel
import splitinstall.CurrencyFormatter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * A bank's online-banking page (cash in via bank, option 0 = link an account, option 1 = direct
 * top-up). When the page returns to the redirect URL with an authorization code, the code goes to
 * the bank: linking ends on the success screen, a direct top-up asks the bank for an OTP and
 * continues on the OTP screen with the amount.
 */
class WebViewFragment : BaseFragment<FragmentBankWebViewBinding>(FragmentBankWebViewBinding::inflate) {

    val args: WebViewFragmentArgs by navArgs()

    val viewModel: WebViewModel by viewModel()

    val channel: CashInChannel get() = args.cashInChannel

    /**
     * Reads the same navigation argument as channel.
     */
    val cashInChannel: CashInChannel get() = args.cashInChannel

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupToolbar() {
        viewBinding.includeToolbar.title.text = getString(R.string.label_cash_in_via, channel.name)
        viewBinding.includeToolbar.toolbar.setNavigationOnClickListener { exitIfNotRoot() }
        // JavaScript and DOM storage are enabled so the bank's page can run its scripts.
        viewBinding.webView.settings.javaScriptEnabled = true
        viewBinding.webView.settings.domStorageEnabled = true
        // Without this client the redirect URL would load as an ordinary page, and no code would
        // reach onRedirect.
        viewBinding.webView.webViewClient = BankPageClient()
    }

    override fun setupViews() {
        observeFlow(viewModel.loading) { viewBinding.pbLoading.isVisible = it }
        observeFlow(viewModel.bankAction) { onBankAction(it) }
        observeFlow(viewModel.unionBankOtp) { onBankOtp(it) }
        // Failed requests come as messages on bankUrl.
        observeFlow(viewModel.bankUrl) { showError(it) }
    }

    override fun observeData() {
        viewBinding.webView.loadUrl(args.bankData.url)
    }

    /**
     * The page came back to the redirect URL: its "code" parameter authorizes the linking or the
     * top-up; without one the bank did not authorize it.
     */
    private fun onRedirect(uri: Uri) {
        // For "…?code=abc" the code is "abc"; an empty "code=" counts as missing.
        val code = uri.getQueryParameter("code")
        if (code.isNullOrEmpty()) {
            showError(uri.getQueryParameter("error_description") ?: getString(R.string.error_generic))
            return
        }
        viewModel.mutableLoading.value = true
        // Option 0 links the account; any other value verifies it for a direct top-up.
        if (args.bankOption == DEFAULT_ARG_INDEX) {
            viewModel.linkBankAccount(code, channel.code)
        } else {
            viewModel.verifyBankAccount(code, channel.code)
        }
    }

    private fun onBankAction(response: BankActionResponse) {
        // Option 0 ends on the success screen with the response, and option 1 goes on to the OTP
        // request; any other option does nothing.
        when (args.bankOption) {
            DEFAULT_ARG_INDEX -> navigate(ActionWebViewFragmentToSuccessFragment(channel, response))
            DEFAULT_ARG_INDEX + 1 -> {
                viewModel.mutableLoading.value = true
                val params = RequestParams()
                params.putString("bank", channel.code)
                params.putString("action", "direct")
                // Only UnionBank identifies the verified account by its id.
                if (channel.code.uppercase(Locale.ROOT) == "UB") {
                    params.putNumber("id", response.id)
                }
                viewModel.requestBankOtp(params)
            }
            else -> {}
        }
    }

    /**
     * The bank sent its OTP: the OTP screen gets the request it will complete with the code.
     */
    private fun onBankOtp(response: UnionBankOtpResponse) {
        // Without an amount the OTP response is ignored and the screen stays put.
        val amount = args.amount ?: return
        val params = RequestParams()
        // The id is taken from the last bank action held in the view model.
        params.putNumber("id", viewModel.bankAction.value?.id)
        params.putString("bank", channel.code)
        // Locale.US symbols always give a dot separator: an amount parsed as 1500 is sent as
        // "1500.00".
        val number = CurrencyFormatter.instance.parse(amount)
        params.putString(
            "amount",
            if (number != null) DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(number.toDouble())
            else CurrencyFormatter.instance.stripLeadingZeros(amount)
        )
        params.putString("action", "direct")
        params.putString("request_id", response.requestId)
        // The typed amount goes along separately, beside the JSON request the OTP screen
        // completes.
        navigate(ActionWebViewFragmentToCashInVerifyOTPFragment(channel, CashInType.BANK, amount, Gson().toJson(params)))
    }

    /**
     * A null message falls back to the generic error, and OK runs exitIfNotRoot, the same as the
     * toolbar's back button.
     */
    private fun showError(message: String?) {
        requireContext().createDialogWithImage(
            title = getString(R.string.title_unable_to_proceed),
            message = message ?: getString(R.string.error_generic),
            positiveBtnText = getString(R.string.label_ok),
            onPositiveBtnClick = { exitIfNotRoot() },
            showDialog = true,
            dismissOnClick = true
        )
    }

    inner class BankPageClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            viewBinding.pbLoading.isVisible = true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            viewBinding.pbLoading.isVisible = false
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val uri = request?.url ?: return false
            // A prefix match, so the redirect is caught with any query string; returning true
            // keeps the WebView from loading it.
            if (uri.toString().startsWith(args.bankData.redirectUrl)) {
                onRedirect(uri)
                return true
            }
            return false
        }
    }

    companion object {
        /**
         * The linking option; DEFAULT_ARG_INDEX + 1 is the direct top-up.
         */
        const val DEFAULT_ARG_INDEX = 0
    }
}
