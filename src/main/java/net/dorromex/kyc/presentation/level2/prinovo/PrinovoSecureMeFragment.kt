/*
 * Runs a web-based verification session inside a WebView and reports its completion to
 * PrinovoViewModel. The session URL comes from navigation arguments and is loaded in observeData,
 * and setupToolbar configures JavaScript, the two clients and the "webview" bridge. The page sends
 * JSON events through JsBridge.postMessage, and a SUCCESS event triggers one of two view-model
 * submissions, depending on whether the activity's flow carries a ZenreTra token. Loading state
 * shows or hides a progress dialog, the success flow navigates to the success screen, and errors
 * navigate to the error screen. Page file uploads go through fileChooserLauncher, which returns
 * the picked image through the stored fileChooserCallback.
 */
package net.dorromex.kyc.presentation.level2.prinovo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import prinovo.ui.flow.PrinovoSecureMeFragmentArgs
import prinovo.ui.flow.PrinovoViewModel
import app.base.BaseFragment
import app.dialog.createProgressDialogDefault
import mapping.JsonParser
import dialog.createDialogWithTitle
import net.dorromex.app.R
import net.dorromex.kyc.constant.KycFlow
import net.dorromex.kyc.databinding.FragmentPrinovoSecureMeBinding
import net.dorromex.kyc.presentation.KycActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.navigate

class PrinovoSecureMeFragment :
    BaseFragment<FragmentPrinovoSecureMeBinding>(FragmentPrinovoSecureMeBinding::inflate) {

    private val viewModel: PrinovoViewModel by viewModel()
    private val navArgs: PrinovoSecureMeFragmentArgs by navArgs()
    /**
     * Holds the WebView's pending upload callback between onShowFileChooser and the launcher
     * result, and is cleared after each delivery so that a callback receives exactly one value.
     */
    @JvmField
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    private val loadingDialog by lazy {
        createProgressDialogDefault(requireContext(), getString(R.string.progress_loading))
    }

    override fun collectViewModel() {
        collectFlow(viewModel.isLoading) { isLoading ->
            if (isLoading) loadingDialog.show() else loadingDialog.dismiss()
        }
        collectFlow(viewModel.successFlow) {
            navigate(ActionOnlyNavDirections(R.id.action_prinovoSecureMeFragment_to_level2SuccessFragment))
        }
    }

    /**
     * Registered in a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created.
     */
    private val fileChooserLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            var results: Array<Uri>? = null
            if (result.resultCode == Activity.RESULT_OK) {
                val dataString = result.data?.dataString
                if (dataString != null) {
                    // Only a single URI is ever returned, because only the intent's data string is
                    // read.
                    results = arrayOf(Uri.parse(dataString))
                }
            }
            fileChooserCallback?.onReceiveValue(results)
            // Cleared so that a later result cannot reach a callback that has already been
            // answered.
            fileChooserCallback = null
        }

    override fun isAccountCreated(): Boolean {
        // No only closes the dialog; Yes leaves the verification.
        requireContext().createDialogWithTitle(
            message = getString(R.string.message_confirm_cancel),
            positiveButtonLabel = getString(R.string.label_no),
            negativeButtonLabel = getString(R.string.label_yes),
            negativeBtnAction = { _, _ -> requireActivity().finish() },
            isCancelable = true,
            isCancelableOnTouchOutside = true
        )
        return true
    }

    override fun observeData() {
        binding.webView.loadUrl(navArgs.sessionUrl)
    }

    override fun setupViews() {
        observeFlow(viewModel.error) {
            findNavController().navigate(R.id.action_prinovoSecureMeFragment_to_errorFragment)
        }
    }

    override fun setupToolbar() {
        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.mediaPlaybackRequiresUserGesture = false

        // The geolocation database path is set only below API 24 (N).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            webView.settings.setGeolocationDatabasePath(webView.context.filesDir.path)
        webView.webViewClient = webViewClient
        webView.webChromeClient = webChromeClient
        // The page reaches postMessage as a method of the JavaScript object named "webview".
        webView.addJavascriptInterface(JsBridge(), "webview")
    }

    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view!!.loadUrl(url!!)
            return true
        }
    }

    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(
            origin: String?, callback: GeolocationPermissions.Callback?
        ) {
            callback?.invoke(origin, true, false)
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            request?.grant(request.resources)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            fileChooserCallback = filePathCallback
            // fileChooserParams is not consulted, so the picker always opens MediaStore's internal
            // images URI, whatever the page asked for.
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI)
            fileChooserLauncher.launch(intent)
            // Returning true tells WebView that the app owns the chooser and will invoke
            // filePathCallback itself.
            return true
        }
    }

    /**
     * Every field is nullable with a null default, so keys missing from the page's JSON simply
     * parse as null.
     */
    data class PrinovoJSEvent(
        val token: String? = null,
        val customerInternalReference: String? = null,
        val dateTime: String? = null,
        val eventType: String? = null,
        val transactionReference: String? = null
    )

    private fun String?.parseBaseInfoJs(): PrinovoJSEvent {
        return JsonParser().fromJson(this, PrinovoJSEvent::class.java)
    }

    // Receives the events the page posts through the "webview" interface
    inner class JsBridge {
        /**
         * The annotation exposes the method to page JavaScript, and WebView calls it on a
         * background thread, not the main thread. The type argument is never read.
         */
        @JavascriptInterface
        fun postMessage(
            jsonPayload: String?,
            type: String?
        ) {
            try {
                val prinovoEvent = jsonPayload.parseBaseInfoJs()
                // This is non-null only when the host is a KycActivity whose flow is
                // KycFlow.ZenreTra, and null in every other case.
                val flow = (requireActivity() as? KycActivity)?.flow as? KycFlow.ZenreTra
                val zenreTraToken = flow?.token
                // Only an exact "SUCCESS" match submits, so an eventType of "success" or null does
                // nothing.
                if (prinovoEvent.eventType == "SUCCESS") {
                    if (zenreTraToken != null) {
                        viewModel.submitZenreTraPrinovoSucceed(null, zenreTraToken)
                    } else {
                        viewModel.submitPrinovoSucceed(null)
                    }
                }
            } catch (e: Exception) {
                // Any exception is only printed, so a malformed payload or a detached fragment
                // does not escape into WebView's bridge thread.
                e.printStackTrace()
            }
        }

    }

    companion object {
        /** Read (and ignored) by com.prinovo.sdk.ui.NavigationClickListener; always 0. */
        const val stability = 0
        /** Read (and ignored) by the click listeners R8 generated for this screen; always 0. */
        const val DEFAULT_CODE = 0
    }
}
