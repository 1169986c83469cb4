// LIBRARY PARTS (left out of the build: files named *LibraryParts.kt/.java are not compiled).
// DispatchingCallback's members that copy library internals (the datatransport CCT backend's
// postRequest/execute, Crashlytics Utils and Remote Config then(), CameraX completers, the prinovo
// SDK detector hooks: g0/u/z3/r6/p3/q3 R8 types that exist in no served library) and its dead
// observer kinds 19/20/21/25/else + onRefresh, which nothing registers and which read the older
// screens' members (walkthroughAdapter, bank/bankOptionsAdapter, loadingDialog, merchantsAdapter...)
// that the rebuilt screens do not have. Kept verbatim from the first commit; nothing references it.
package app.callbacks

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.util.Preconditions
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cashindirections.EWalletCashInDirection
import cashindirections.TransactionDirection
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.encoders.EncodingException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.huawei.agconnect.remoteconfig.AGConnectConfig
import com.huawei.agconnect.remoteconfig.ConfigValues
import extensions.gone
import extensions.hide
import extensions.showOrHide
import linkdirections.LinkAccountDirection
import net.dorromex.app.R
import net.dorromex.auth.domain.AuthFlow
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.core.domain.DeepLinkData
import net.dorromex.core.domain.LinkedBankAccount
import net.dorromex.core.domain.PendingTransactionSession
import net.dorromex.transaction_form.domain.CashInRequest
import app.callbacks.h_2
import app.callbacks.j_2
import app.callbacks.o1_2
import app.callbacks.t0_2
import app.callbacks.z_2
import preferences.AppPreferences
import utils.asToast
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Serializable
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * The parts of DispatchingCallback that cannot be compiled in this build, kept as they were: R8
 * copies of library internals (CameraX completers, the datatransport CCT backend, Crashlytics and
 * Remote Config continuations, prinovo SDK detector hooks) whose types exist nowhere, and observer
 * kinds whose screens were rebuilt without the members they read (nothing registers them).
 * DispatchingCallback keeps the kinds the screens register.
 */
class DispatchingCallbackLibraryParts(val target: Any?, val kind: Int) :
    g0.c_2.c_3<Any?>,
    u.t0_2.h_2.b_2,
    NavigationBarView.c_2,
    com.prinovo.faceliveness.detector.face.b_2,
    com.prinovo.sdk.d.b.b_2.a_2,
    z3.b_2.a_2<Any?>,
    Continuation<Any?, Any?>,
    r6.e_2<Any?>,
    Observer<Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    r6.c_2<Any?>
{

    /**
     * Observer callback. Kind decides which screen target is and what type result is cast to.
     * Kinds 19, 20, 21 and 25 have their own branches; any other kind falls into the merchant-list
     * branch. Every branch returns, so nothing after the when runs.
     */
    override fun onChanged(result: Any?) {
        when (kind) {
            19 -> {
                val outerThis = target as net.dorromex.auth.presentation.walkthrough.WalkthroughFragment
                val walkthroughs = result as List<Nothing>
                
                // Kind 19 hides the loading bar before filling the list, so the list replaces the
                // spinner.
                outerThis.viewBinding.pbSplashLoading.gone()
                
                // The adapter's items are cleared and refilled in place, so notifyDataSetChanged
                // is what redraws the rows.
                outerThis.walkthroughAdapter.value.items.clear()
                outerThis.walkthroughAdapter.value.items.addAll(walkthroughs)
                outerThis.walkthroughAdapter.value.notifyDataSetChanged()
                
                // A missing extra reads as false. handleFromLogOut runs only when the activity was
                // started with bundle_is_from_log_out set to true, and only after the list is
                // filled.
                if (outerThis.requireActivity().intent.getBooleanExtra("bundle_is_from_log_out", false))
                    outerThis.handleFromLogOut()
                
                return
            }
            
            20 -> {
                val outerThis =
                    target as net.dorromex.cash_in.presentation.bank_options.BankOptionsFragment
                val it = result as List<LinkedBankAccount>
                
                // Kind 20 checks whether any linked account has the same code as the screen's
                // bank. return@forEach ends only the current lambda call, so the loop visits every
                // account; only whether a match exists matters below.
                var linkedBankAccount: LinkedBankAccount? = null
                
                if (it.isNotEmpty()) {
                    it.forEach { account ->
                        if (account.code == outerThis.bank.code) {
                            linkedBankAccount = account
                            return@forEach
                        }
                    }
                }
                
                // A match marks the account as existing and picks the linked-account label. No
                // match marks it new and picks the link-new-account label. The load-direct label
                // is the same in both cases.
                if (linkedBankAccount != null) {
                    outerThis.isNewAccount = false
                    outerThis.linkAccountLabel = outerThis.getString(R.string.label_linked_account)
                    outerThis.loadDirectLabel = outerThis.getString(R.string.label_load_direct_from_bank_account)
                } else {
                    outerThis.isNewAccount = true
                    outerThis.linkAccountLabel = outerThis.getString(R.string.label_link_new_account)
                    outerThis.loadDirectLabel = outerThis.getString(R.string.label_load_direct_from_bank_account)
                }
                
                // Options are added in a fixed order: the link option (first argument 0) if
                // linking is allowed, then the load-direct option (first argument 1) if loading
                // direct is allowed, then the bank's own enabled channels in their order. Example:
                // linking allowed, load-direct not allowed, channels [A enabled, B disabled] gives
                // [link option, A].
                val bankOptions = ArrayList<CashInChannel.LoadWalletChannel>()
                
                if (outerThis.bank.isLinkingAllowed)
                    bankOptions.add(
                        CashInChannel.LoadWalletChannel(
                            0,
                            outerThis.linkAccountLabel,
                            ArrayList(),
                            0
                        )
                    )
                
                if (outerThis.bank.isLoadDirectAllowed)
                    bankOptions.add(
                        CashInChannel.LoadWalletChannel(
                            1,
                            outerThis.loadDirectLabel,
                            ArrayList(),
                            0
                        )
                    )
                
                // A null channel list adds nothing because of the safe call.
                outerThis.bank.loadWalletChannels?.forEach { cashInOnlineBank ->
                    //-- Do not add Disabled banks --//
                    if (!cashInOnlineBank.isDisabled)
                        bankOptions.add(cashInOnlineBank)
                }
                
                // The layout manager and adapter are set again on every emission. setItems then
                // replaces the whole list.
                outerThis.viewBinding.rvBankOptions.apply {
                    layoutManager = LinearLayoutManager(outerThis.requireContext())
                    adapter = outerThis.bankOptionsAdapter.value
                }
                
                outerThis.bankOptionsAdapter.value.setItems(bankOptions)
                
                return
            }
            
            21 -> {
                val outerThis =
                    target as net.dorromex.cash_in.presentation.cash_in_allbank.CashInBankInformationDetailsFragment
                val it = result as Boolean
                
                // Kind 21 expects a non-null Boolean: true shows the loading dialog and false
                // hides it. A null result fails the cast.
                if (it)
                    outerThis.loadingDialog.value.show()
                else
                    outerThis.loadingDialog.value.hide()
                
                return
            }
            
            25 -> {
                val outerThis =
                    target as net.dorromex.cash_in.presentation.link_account_selection.LinkAccountSelectionFragment
                // Kind 25 never reads the emitted value; the emission itself triggers the call
                // with a LinkAccountDirection built from the screen's cashInChannel.
                c.h_2.k(outerThis, LinkAccountDirection(outerThis.cashInChannel, null))
                
                return
            }
            
            else -> {
                val outerThis =
                    target as net.dorromex.cash_out.presentation.brivinor.BriviNorFragment
                val merchants = result as List<Nothing>
                
                // The no-results view shows only when the search text is not blank and the
                // merchant list is empty. Example: "abc" with [] shows it, while a blank search
                // with [] hides it.
                outerThis.viewBinding.apply {
                    if (!etSearch.text.toString()
                            .isBlank()
                    ) includeNoResultsFound.root.showOrHide(merchants.isEmpty()) else includeNoResultsFound.root
                        .hide()
                }
                
                // The merchant list is replaced whether or not the no-results view is shown.
                outerThis.merchantsAdapter.value.setItems(merchants)
                
                return
            }
        }
        
        
    }

/**
 * Sends the request's body as gzip-compressed JSON in a POST to the request's URL. The outcome is
 * returned as a status code, an optional redirect URL and a value read from the response.
 */
@Throws(IOException::class)
fun postRequest(url: Any?): Any {
            val this_ = target as p3.b_2
            val arg = url as p3.b_2.a_2
            v3.a_2.e("CctTransportBackend", "Making request to: %s", (arg.a))
            val connection =  (arg.a.openConnection()) as HttpURLConnection
            
            // The connect timeout is fixed at 30000 ms (30 s). The read timeout comes from the
            // target's g field.
            connection.setConnectTimeout(30000)
            val readTimeout = this_.g
            connection.setReadTimeout(readTimeout)
            connection.setDoOutput(true)
            // Redirects are not followed automatically, so 301, 302 and 307 reach the redirect
            // branch below with their Location header.
            connection.setInstanceFollowRedirects(false)
            connection.setRequestMethod("POST")
            connection.setRequestProperty(
                "User-Agent",
                java.lang.String.format("datatransport/%s android/", "3.1.9")
            )
            connection.setRequestProperty("Content-Encoding", "gzip")
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Accept-Encoding", "gzip")
            val apiKey = arg.c
            // The API key header is sent only when the request carries a key.
            if (apiKey != null) {
                connection.setRequestProperty("X-Goog-Api-Key", apiKey)
            }

            // Only opening the connection and writing the body are mapped to error responses
            try {
                // The gzip stream closes inside the connection stream's use block, so its trailer
                // is written before the output stream closes.
                connection.getOutputStream().use { outputStream ->
                    GZIPOutputStream(outputStream).use { gzipOutputStream ->
                        this_.a.encode(arg.b,
                            BufferedWriter(OutputStreamWriter(gzipOutputStream)))
                    }
                }
            } catch (e: ConnectException) {
                // ConnectException and UnknownHostException are caught before the general
                // IOException. A connection failure therefore maps to 500 with no URL, not to 400.
                v3.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                return p3.b_2.b_3(500, null as URL?, 0L)
            } catch (e: UnknownHostException) {
                v3.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                return p3.b_2.b_3(500, null as URL?, 0L)
            } catch (e: EncodingException) {
                v3.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                return p3.b_2.b_3(400, null as URL?, 0L)
            } catch (e: IOException) {
                // Any other IOException while writing the body maps to 400 with no URL and 0L.
                v3.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                return p3.b_2.b_3(400, null as URL?, 0L)
            }

            // Reading the status is outside the try, so failures from here on propagate to the
            // caller as the IOException that @Throws declares.
            val responseCode: Int = connection.getResponseCode()
            v3.a_2.e("CctTransportBackend", "Status Code: %d", responseCode)
            v3.a_2.a("CctTransportBackend", "Content-Type: %s", (connection.getHeaderField("Content-Type")))
            v3.a_2.a("CctTransportBackend", "Content-Encoding: %s",
                (connection.getHeaderField("Content-Encoding")))
            // For 301, 302 and 307 the Location header becomes the returned URL and the body is
            // never read.
            if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                val headerField: String? = connection.getHeaderField("Location")
                return p3.b_2.b_3(responseCode, URL(headerField), 0L)
            }
            // Any other status except 200 is returned with no URL and 0L, again without reading
            // the body.
            if (responseCode != 200) {
                return p3.b_2.b_3(responseCode, null as URL?, 0L)
            }
            // The body is unzipped only when Content-Encoding is exactly "gzip"; otherwise the raw
            // stream is parsed. Both streams are closed by use, and the parsed result's a field
            // becomes the third value.
            connection.getInputStream().use { inputStream ->
                val responseStream: InputStream =
                    if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }
                responseStream.use { stream ->
                    val logResponse = q3.n_2.a(BufferedReader(InputStreamReader(stream))) as q3.h_2
                    return p3.b_2.b_3(responseCode, null as URL?, logResponse.a)
                }
            }
    }

/**
 * A swipe-to-refresh reloads the categories with the SWIPE_REFRESH indicator.
 */
override fun onRefresh() {
        val outerThis = target as net.dorromex.cash_out.presentation.cash_out_categories.CashOutCategoriesFragment
        outerThis.loadCategories(net.dorromex.core.constant.PaginationLoadingIndicator.SWIPE_REFRESH)
    }

override fun onComplete(it: r6.f_2<Any?>) {
        // The cast is to a nullable type, so a null target just skips the call instead of
        // throwing.
        val outerThis = target as o7.a_2?
        
        if (outerThis != null) {
            outerThis.c()
        }
    }

/**
 * Kind 11 passes the latch and the finished task to Utils.c. Every other kind passes the remote
 * config and task to FirebaseRemoteConfig.i. The callee's return value becomes the continuation's
 * result.
 */
override fun then(it: Task<Any?>): Any? {
        return when (kind) {
            11 -> Utils.c(target as CountDownLatch, it)
            else -> FirebaseRemoteConfig.i(target as FirebaseRemoteConfig, it)
        }
    }

override fun d(completer: g0.c_2.a_2<Any?>): Any? {
        when (kind) {
            1 -> {
                val outerThis = target as t0_2
    
                // Kind 1 works under the target's a lock. checkState throws IllegalStateException
                // if a completer is already stored, so a second call for the same session fails
                // rather than overwriting it.
                synchronized(outerThis.a) { 
                    Preconditions.checkState(
                        outerThis.n_3 == null,
                        "Release completer expected to be null")
                    outerThis.n_3 = completer
    
                    return "Release[session=" + outerThis + "]"
                }
            }
            
            2 -> {
                val outerThis = target as o1_2
    
                // Kind 2 overwrites r without any check or lock.
                outerThis.r = completer
                return "ClosingDeferrableSurfaceFuture[session=" + outerThis + "]"
            }
            
            0 -> {
                val outerThis = target as z_2
                outerThis.c_4.execute(h_2(outerThis, completer, 3))
                // Kind 0 hands the completer to a kind 3 h_2 runnable on the target's executor.
                // The label takes m's value before the increment, so successive calls are numbered
                // 0, 1, 2 and so on.
                return "Release[request=" + outerThis.m.getAndIncrement() + "]"
            }
            
            else -> {
                val outerThis = target as t.c_2
                // Any other kind hands the completer to a kind 6 j_2 runnable on the target's d
                // executor and returns a fixed label.
                outerThis.d.execute(j_2(outerThis, completer, 6))
                return "clearCaptureRequestOptions"
            }
        }
    }

override fun execute(): Any? {
    return when (kind) {
        // Kind 9 runs its call only for its effect and returns null. Every other kind returns
        // whatever f returns.
        9 -> {
            val outerThis = target as x3.j_2
            
            outerThis.i.n()
            null
        }
        
        else -> {
            val info = target as y3.c_2
            info.f()
        }
    }
 }

/**
 * Applies fetched ConfigValues to the AGConnectConfig target whatever the kind.
 */
override fun onSuccess(it: Any?) {
        val outerThis = target as AGConnectConfig
        val obj = it as ConfigValues
        outerThis.apply(obj)
    }

/**
 * Forwards the detected faces, which may be null, together with the target.
 */
override fun faceDetected(faces: List<Any?>?) {
        com.prinovo.faceliveness.detector.a_2.e(target as com.prinovo.faceliveness.detector.face.b_2,
            faces)
    }

/**
 * Passes each received frame straight to the target's a.
 */
override fun onFrameReceived(frame: u.d1_2) {
        (target as com.prinovo.sdk.d.b.d_2)
            .a(frame)
    }

}
