/*
 * Shows a web page whose URL comes from the navigation arguments, with a progress bar that tracks
 * page loads. setupToolbar wires the back arrow to navigate up, installs the page client and turns
 * on JavaScript and DOM storage, and observeData loads the URL. When the view is destroyed, the
 * fragment detaches the host bridge and reports success through the activity's ResultCallback. The
 * host activity must implement both HostBridge and ResultCallback.
 */
package net.dorromex.dashboard.presentation.bottomnav.home

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import args.WebViewFragmentArgs
import app.base.BaseFragment
import callback.HostBridge
import app.callback.ResultCallback
import com.google.android.material.appbar.MaterialToolbar
import app.dialog.gone
import app.dialog.show
import net.dorromex.dashboard.databinding.FragmentWebViewBinding

class WebViewFragment : BaseFragment<FragmentWebViewBinding>(FragmentWebViewBinding::inflate) {

    /**
     * The casts are lazy, so they run only when the values are read in onDestroyView. An activity
     * that lacks either interface throws a ClassCastException there, not when the fragment is
     * created.
     */
    private val hostBridge = lazy { requireActivity() as HostBridge }

    private val navigationBridge = lazy { requireActivity() as ResultCallback }

    private val args by navArgs<WebViewFragmentArgs>()

    override fun observeData() {
        binding.webView.loadUrl(args.url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupToolbar() {
        val toolbar: MaterialToolbar = binding.includeToolbar.toolbar
        toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        binding.webView.webViewClient = WebPageClient()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView(), so the host is notified on every view teardown,
        // including each navigation away from this page.
        hostBridge.value.detach()
        navigationBridge.value.onSuccess()
    }

    inner class WebPageClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // onPageFinished can fire before every resource has arrived, so the bar is hidden only
            // once the WebView reports 100 percent progress.
            if (view?.progress == 100) {
                binding.pbPageLoading.gone()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?):
                Boolean {
            // Each in-page navigation shows the bar again; returning the default result lets the
            // WebView load the URL itself.
            binding.pbPageLoading.show()
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
