/*
 * Robolectric tests that drive the cash-in screens against the backend held by StandInBackendRule,
 * after a real log-in. They check each outcome through the app's own API: the wallet balance, the
 * linked bank accounts and the pending cash-in list. Screens are driven by visible text: tap and
 * see poll the activity's window and any shown dialogs through waitFor. Robolectric only records
 * the activities a screen starts, so helpers such as checkoutThroughTheOtp and otpStep take the
 * recorded intent, build that activity themselves and hand its result back by hand. Every helper
 * that reaches the API goes through the Koin auth client, and in each use here it runs after
 * logIn.
 */
package net.dorromex.cash_in.presentation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.runBlocking
import net.dorromex.app.R
import net.dorromex.otp.presentation.OtpActivity
import net.dorromex.transaction_form.presentation.TransactionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInBackendRule
import testsupport.configWithAna
import testsupport.clickable
import testsupport.logIn
import testsupport.started
import testsupport.visibleTexts
import testsupport.waitFor
import testsupport.withText

/** Areas G (cash in) and P (the OTP step), after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CashInJobsTest {
    /**
     * The number logged in with and the one whose last OTP is read from the backend, so
     * lastOtp(mobile) finds the code each flow was sent.
     */
    private val mobile = "09171112222"
    private val config = configWithAna {
        benefitsByLevel["0"] = listOf("WALLET") // the services this level may open from home
    }

    @get:Rule
    val standIn = StandInBackendRule(config)

    /** The activity's window and any dialog shown over it. */
    private fun Activity.roots(): List<View> =
        listOf(window.decorView) + org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

    /**
     * Rethrows waitFor's failure with the visible texts of every root added, so a timeout message
     * shows which screen was actually up.
     */
    private fun Activity.wait(what: String, condition: () -> Boolean) = try {
        waitFor(what, condition = condition)
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; on screen: ${roots().flatMap { visibleTexts(it) }}")
    }

    /**
     * Waits until some root has a view with the text, then clicks the view that clickable()
     * returns for it. firstNotNullOf throws if the text is gone again by then.
     */
    private fun Activity.tap(text: String) {
        wait("\"$text\"") { roots().any { it.withText(text) != null } }
        roots().firstNotNullOf { it.withText(text) }.clickable().performClick()
    }

    /** Before the linked banks load, the bank's row opens its options: there the user picks the linked account. */
    private fun AppCompatActivity.linkedAccountIfOffered() {
        // Does nothing once the cash-in screen is the destination or when no "Linked account" row
        // is shown. Callers put it inside a wait so it is tried again on each poll.
        if (at() != R.id.cashInFragment) roots().firstNotNullOfOrNull { it.withText("Linked account") }?.clickable()?.performClick()
    }

    /**
     * Matches by substring, so a leading part of a message such as "The amount must be from" is
     * enough.
     */
    private fun Activity.see(text: String) = wait("\"$text\" on the screen") { roots().any { r -> visibleTexts(r).any { it.contains(text) } } }

    /**
     * Sets the text directly; no key events are sent.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Null when the nav controller has no destination yet. The cast throws if nav_host_fragment
     * holds anything but a NavHostFragment.
     */
    private fun AppCompatActivity.at(): Int? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    /**
     * The cash-in service is built from the auth client's lazy value in Koin's global context, the
     * client the log-in set up.
     */
    private fun api() = GlobalContext.get().get<app.network2.ApiClientFactory>().authClient.value.create(service.CashInApiService::class.java)

    /**
     * runBlocking waits for the suspend call. The tests compare against the starting 1,500 plus
     * the amount moved, e.g. 1,500 + 500 = 2,000.
     */
    private fun balance() = runBlocking {
        GlobalContext.get().get<app.network2.ApiClientFactory>().authClient.value.create(api.DashboardApi::class.java).getBalance().responseData.balance
    }

    /**
     * Only the first page is read, and only account numbers are kept.
     */
    private fun linkedAccounts() = runBlocking { api().getLinkedBankAccounts(mapOf("page" to "1")).responseData.items.map { it.accountNo } }

    /**
     * before runs after the log-in and before the activity is built, so accounts linked or
     * requests made there exist when the screen first loads. When an intent is given, extras that
     * before puts on it are present at build.
     */
    private fun openCashIn(intent: android.content.Intent? = null, before: () -> Unit = {}): CashInActivity {
        logIn(mobile, "135790")
        before()
        return (if (intent == null) Robolectric.buildActivity(CashInActivity::class.java) else Robolectric.buildActivity(CashInActivity::class.java, intent)).setup().get()
    }

    /** What the counter does when the customer pays a reference code, or the browser fetching a page: the stand-in's own pages. */
    private fun standInPage(path: String, method: String = "GET"): String {
        // Paths are given without a leading slash, e.g. "standin/bank", and are appended to
        // baseUrl.
        val c = java.net.URL(standIn.backend.baseUrl() + path).openConnection() as java.net.HttpURLConnection
        c.requestMethod = method
        // A POST sends "{}" as its body; doOutput must be set before outputStream is opened.
        if (method == "POST") {
            c.doOutput = true
            c.outputStream.use { it.write("{}".toByteArray()) }
        }
        // Reading the input stream sends the request; HttpURLConnection throws on an error status,
        // which fails the test.
        return c.inputStream.bufferedReader().readText()
    }

    /** A kiosk cash-in request made through the app's own API; answers its reference code and record number. */
    private fun kioskRequest() = runBlocking {
        // Asks for 500 through method PKSK and answers (txnid, refno); the !! fails the test if
        // either is absent. receiptFromADeepLink pays with the first, while the cancel test looks
        // for the second.
        api().processKioskCashIn(mapping.RequestParams().apply { put("method", "PKSK"); put("amount", "500") }).responseData.let { it.txnid!! to it.refno!! }
    }

    /** The first field under [v], shown or not. */
    private fun firstEditUnder(v: View): EditText? =
        v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstEditUnder(g.getChildAt(it)) } }

    /**
     * Depth-first over the whole window, so it answers the first EditText in tree order, hidden or
     * not.
     */
    private fun Activity.firstEdit(): EditText? = firstEditUnder(window.decorView)

    /** [channel] from the cash-in list, [amount] on its amount screen, Next. */
    private fun CashInActivity.amountFor(channel: String, amount: String) {
        // The amount screen is waited for before its first field under ll_content is filled; the
        // !! throws if that container has no field.
        tap(channel)
        wait("the amount") { at() == R.id.cashInInputFragment }
        firstEditUnder(findViewById(R.id.ll_content))!!.setText(amount)
        findViewById<View>(R.id.bt_next).performClick()
    }

    /** The checkout that [channel] starts (for [service]): [value] in its first field, Next, the summary (showing [summaryShows]), Cash In, the OTP sent by SMS. */
    private fun checkoutThroughTheOtp(channel: String, service: String, value: String, summaryShows: String? = null): TransactionActivity {
        // Opens cash in, so the log-in and the home list come first.
        val activity = openCashIn()
        activity.tap(channel)
        // nextStartedActivity removes the recorded intent, so the same checkout cannot be picked
        // up twice.
        val started = shadowOf(activity).nextStartedActivity
        // The tapped channel must name the expected service in the intent, e.g. CASH_IN_BANK for
        // online banking.
        assertEquals(service, started.getStringExtra("bundle_transaction_service"))
        val form = Robolectric.buildActivity(TransactionActivity::class.java, started).setup().get()
        form.see("Cash In via $channel")
        // The form's fields show up after the activity is set up, so both the container and a
        // field are waited for before typing.
        form.wait("the first field") { form.roots().any { r -> r.findViewById<View>(R.id.ll_content) != null } && form.firstEdit() != null }
        form.firstEdit()!!.setText(value)
        form.findViewById<View>(R.id.btn_next).performClick()
        form.wait("the summary") { form.at() == R.id.transactionSummaryFragment }
        summaryShows?.let { form.see(it) }
        form.tap("Cash In")
        form.wait("the OTP") { form.at() == R.id.transactionVerifyOTPFragment }
        // The code is typed only once the backend has recorded an OTP for this number.
        form.wait("the SMS") { standIn.backend.lastOtp(mobile) != null }
        form.type(R.id.pv_passcode, standIn.backend.lastOtp(mobile))
        form.findViewById<View>(R.id.btn_next).performClick()
        return form
    }

    /** The OTP screen [from] started for a result: types the code the backend sent, submits, and hands the result back. */
    private fun otpStep(from: Activity, code: () -> String = { standIn.backend.lastOtp(mobile) }): OtpActivity {
        // peekNextStartedActivity leaves the intent in place, so the condition can be checked
        // again on each poll; the next line then takes it.
        waitFor("the OTP screen") { shadowOf(from).peekNextStartedActivity()?.component?.className == OtpActivity::class.java.name }
        val started = shadowOf(from).nextStartedActivity
        val otp = Robolectric.buildActivity(OtpActivity::class.java, started).setup().get()
        otp.type(R.id.otp_input, code())
        otp.findViewById<View>(R.id.btn_submit).performClick()
        // Done when the OTP screen finishes, or when a dialog whose context chain reaches this OTP
        // activity shows something other than the please-wait text, as a refusal does. The
        // ContextWrapper chain is walked because a dialog's context may wrap the activity.
        waitFor("the OTP screen to finish") { otp.isFinishing || org.robolectric.shadows.ShadowDialog.getShownDialogs().any { d -> d.isShowing && generateSequence(d.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === otp } && otp.getString(R.string.progress_please_wait) !in visibleTexts(d.window!!.decorView) } }
        // Only a finished screen passes its result code and intent back to the starting activity,
        // which then carries on as after a real result.
        if (otp.isFinishing) shadowOf(from).receiveResult(started, shadowOf(otp).resultCode, shadowOf(otp).resultIntent)
        return otp
    }

    /** Links an AllBank account through the app's own OTP service, as linking a bank account does on its screens. */
    private fun linkAccount(accountNo: String) = runBlocking {
        // The first call sends the OTP and returns a token, and the second needs both, so their
        // order is fixed. lastOtp is read only after the first call.
        val otpApi = GlobalContext.get().get<app.network2.ApiClientFactory>().authClient.value.create(app.otp.network.OtpService::class.java)
        val token = otpApi.verifyAllBankInfoAndRequestOtp(net.dorromex.core.data.model.cash_in.LinkBankPersonalInfoRequest(
            "linking", "AB", "Ana", "B", "Cruz", "", accountNo)).responseData.token!!
        otpApi.linkAllBankAccount(net.dorromex.otp.data.model.LinkABRequest("linking", "AB", standIn.backend.lastOtp(mobile), token, accountNo))
    }

    /** A linked AllBank account, 500 from it, the summary confirmed, [otp] (the one sent, unless given) on the bank's OTP screen. */
    private fun linkedBankCashInWithTheOtp(otp: () -> String = { standIn.backend.lastOtp(mobile) }): CashInActivity {
        // The account is linked inside before, so the list of linked accounts already has it when
        // the screen opens.
        val activity = openCashIn { linkAccount("001234567890") }
        activity.tap("Stand-in Bank (AB flow)") // the linked account comes first
        // Each poll may open the row's options. The match is on a visible text ending in "7890",
        // the last four digits of "001234567890".
        activity.wait("the linked account") { activity.linkedAccountIfOffered(); activity.at() == R.id.cashInFragment && visibleTexts(activity.window.decorView).any { it.endsWith("7890") } }
        activity.type(R.id.et_amount, "500")
        // Moves the main looper's clock 400 ms so work posted with a delay after typing runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)) // the fee is asked for once typing stops
        activity.wait("the fee") { !activity.findViewById<View>(R.id.tv_header).isShown } // no fee from this bank
        activity.findViewById<View>(R.id.btn_next).performClick()
        activity.wait("the summary") { activity.at() == R.id.cashInBankTransactionSummaryFragment }
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        activity.wait("the OTP") { activity.at() == R.id.cashInVerifyOTPFragment }
        // otp() is called only on the OTP screen, so the default reads the code sent for this
        // cash-in and not an earlier one.
        activity.type(R.id.pv_passcode, otp())
        activity.findViewById<View>(R.id.btn_next).performClick()
        return activity
    }

    /**
     * The home screen's Cash In opens the cash-in list, and that list shows the channels the
     * backend returns.
     */
    @Test
    fun cashInChannelsComeFromTheServer() {
        logIn(mobile, "135790")
        val home = Robolectric.buildActivity(net.dorromex.dashboard.presentation.DashboardActivity::class.java).setup().get()
        var started: android.content.Intent? = null // (the home screen also asks for the notification permission)
        // The tap is inside the wait and is repeated on each poll. The sequence drains every
        // started intent and keeps the first for CashInActivity, discarding others such as the
        // permission request.
        home.wait("Cash In to open") {
            home.tap("Cash In")
            started = generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == CashInActivity::class.java.name }
            started != null
        }
        val activity = Robolectric.buildActivity(CashInActivity::class.java, started).setup().get()
        activity.see("Stand-in Bank (AB flow)")
        activity.see("Example Wallet")
    }

    /** Linking a bank account up to the OTP step: a new Stand-in Bank account's details, sent for linking. */
    private fun bankDetailsSentForLinking(): CashInActivity {
        // Stops right after Next, so the OTP activity's start is still recorded for otpStep to
        // pick up.
        val activity = openCashIn()
        activity.tap("Stand-in Bank (AB flow)")
        activity.tap("Link a new account")
        activity.wait("the bank details") { activity.at() == R.id.cashInBankInformationDetailsFragment }
        activity.type(R.id.et_account_number, "001234567890")
        activity.type(R.id.et_first_name, "Ana")
        activity.type(R.id.et_last_name, "Cruz")
        activity.findViewById<View>(R.id.btn_next).performClick()
        return activity
    }

    /**
     * The right OTP links the account: the success text shows, and the backend lists exactly
     * "001234567890".
     */
    @Test
    fun linkABankAccountWithOtp() {
        val activity = bankDetailsSentForLinking()
        otpStep(activity)
        activity.see("Your Stand-in Bank (AB flow) account is now linked")
        assertEquals(listOf("001234567890"), linkedAccounts())
    }

    /**
     * 1,500 + 500 from the linked account gives 2,000 once the receipt shows.
     */
    @Test
    fun cashInFromALinkedBankRaisesTheBalance() {
        val activity = linkedBankCashInWithTheOtp()
        activity.wait("the receipt") { activity.at() == R.id.transactionReceiptFragment }
        assertEquals(2000.0, balance(), 0.001)
    }

    /**
     * Unlinking goes through a confirm dialog and then the OTP screen.
     */
    @Test
    fun unlinkABankAccountWithOtp() {
        val activity = openCashIn { linkAccount("001234567890") }
        activity.tap("Stand-in Bank (AB flow)") // the linked account comes first
        // Waits until the unlink icon is shown on the cash-in screen, opening the account's
        // options if they come first.
        activity.wait("the linked account") { activity.linkedAccountIfOffered(); activity.at() == R.id.cashInFragment && activity.findViewById<View>(R.id.iv_unlink_account)?.isShown == true }
        activity.findViewById<View>(R.id.iv_unlink_account).performClick()
        activity.tap("Unlink")
        otpStep(activity)
        // Polled because the removal may land after the OTP screen returns.
        waitFor("the account to go") { linkedAccounts().isEmpty() }
    }

    /**
     * Online banking goes through the checkout and the OTP, then a web page; the success URL leads
     * to the receipt and 1,500 + 500 = 2,000.
     */
    @Test
    fun onlineBankingPaysOnTheBanksPage() {
        val form = checkoutThroughTheOtp("Demo Savings Bank (online banking)", "CASH_IN_BANK", "500")
        form.wait("the bank's page") { form.at() == R.id.transactionWebViewFragment }
        val web = form.findViewById<android.webkit.WebView>(R.id.web_view)
        // The URL is full, and removePrefix turns it into a path for standInPage.
        val page = shadowOf(web).lastLoadedUrl
        assertTrue(standInPage(page.removePrefix(standIn.backend.baseUrl())).contains("Pay"))
        standInPage("${page.removePrefix(standIn.backend.baseUrl())}/success") // the user pays; the bank returns
        // Robolectric's WebView loads nothing, so the client is told directly that the success
        // page has started.
        shadowOf(web).webViewClient.onPageStarted(web, "$page/success", null)
        form.wait("the receipt") { form.at() == R.id.transactionReceiptFragment }
        assertEquals(2000.0, balance(), 0.001)
    }

    /** What the WebView asks its client before it follows a link to [url]. */
    private fun linkTo(url: String) = object : android.webkit.WebResourceRequest {
        // A top-level GET from a user gesture with no headers, as a followed link looks to
        // shouldOverrideUrlLoading.
        override fun getUrl(): android.net.Uri = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Loading directly from a bank: the bank's page, a sign-in that returns a code, the bank's
     * OTP, then 1,500 + 720 = 2,220.
     */
    @Test
    fun loadDirectlyFromABankOnItsPageRaisesTheBalance() {
        val activity = openCashIn()
        activity.tap("Stand-in Bank (UB flow)")
        activity.see("Link a new account")
        activity.amountFor("Load directly from your bank account", "720")
        activity.wait("the bank's page") { activity.at() == R.id.webViewFragment }
        val web = activity.findViewById<android.webkit.WebView>(R.id.web_view)
        // Waits for the exact URL the backend serves for the bank's sign-in.
        waitFor("the page to load") { shadowOf(web).lastLoadedUrl == standIn.backend.baseUrl() + "standin/bank" }
        // The user signs in with the account number; the bank's form returns with it as the code
        val form = Regex("<form action='([^']+)'>").find(standInPage("standin/bank"))!!.groupValues[1]
        // True means the client took the link over instead of letting the WebView load it; the
        // code carries the account number.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, linkTo("$form?code=001234567890")))
        activity.wait("the bank's OTP") { activity.at() == R.id.cashInVerifyOTPFragment }
        activity.type(R.id.pv_passcode, standIn.backend.lastOtp(mobile))
        activity.findViewById<View>(R.id.btn_next).performClick()
        activity.wait("the receipt") { activity.at() == R.id.transactionReceiptFragment }
        assertEquals(1500.0 + 720, balance(), 0.001)
    }

    /**
     * The e-wallet's app is reached with an ACTION_VIEW intent, and its link back goes through
     * AuthActivity and the dashboard before the receipt shows. 1,500 + 600 = 2,100.
     */
    @Test
    fun anEWalletPaidInItsOwnAppReturnsToTheReceipt() {
        val activity = openCashIn()
        activity.amountFor("Stand-in Pay", "600")
        activity.tap("Allow") // leave the app for the e-wallet's
        val payment = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, payment.action)
        // The e-wallet's app opens the payment: the user pays, and its link goes back to DorroMex
        val page = payment.dataString!!.removePrefix(standIn.backend.baseUrl())
        // The reference is read from the payment page so the receipt can be checked against it.
        val ref = Regex("Reference: (\\w+)").find(standInPage(page))!!.groupValues[1]
        // The success page's first href is the link the e-wallet's app would open to come back.
        val back = Regex("href='([^']+)'").find(standInPage("$page/success"))!!.groupValues[1]
        val launcher = Robolectric.buildActivity(net.dorromex.auth.presentation.AuthActivity::class.java,
            android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(back))).setup().get()
        // The launcher hands the link on by starting another activity; that intent is built as the
        // dashboard next.
        waitFor("the dashboard") { shadowOf(launcher).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(net.dorromex.dashboard.presentation.DashboardActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // The dashboard's started() gives the intent that opens cash in, whose screen must land on
        // the receipt.
        val receipt = Robolectric.buildActivity(CashInActivity::class.java, home.started()).setup().get()
        receipt.wait("the receipt") { receipt.at() == R.id.transactionReceiptFragment }
        receipt.see(ref)
        assertEquals(2100.0, balance(), 0.001)
    }

    /** Example Wallet, 500, its payment page, Pay: the receipt. */
    private fun eWalletCashIn(activity: CashInActivity) {
        // Example Wallet's page is loaded in the app's own WebView, not in another app.
        activity.amountFor("Example Wallet", "500")
        activity.wait("the payment page") { activity.at() == R.id.cashInEWalletFragment }
        val web = activity.findViewById<android.webkit.WebView>(R.id.web_view)
        val page = shadowOf(web).lastLoadedUrl
        // The payment page's text must offer Pay.
        assertTrue(standInPage(page.removePrefix(standIn.backend.baseUrl())).contains("Pay"))
        // The user taps Pay: the partner returns to the success page, whose JSON text the app reads.
        val text = standInPage("${page.removePrefix(standIn.backend.baseUrl())}/success")
        // Robolectric's WebView runs no scripts, so the client is told the success page finished,
        // and the page's text is then handed to the JavaScript interface named HtmlReader.
        shadowOf(web).webViewClient.onPageFinished(web, "$page/success")
        val reader = shadowOf(web).getJavascriptInterface("HtmlReader")
        // The interface object's class is not known here, so readHtml is found and called by
        // reflection, with the JSON wrapped in an HTML body.
        reader.javaClass.getMethod("readHtml", String::class.java).invoke(reader, "<html><body>$text</body></html>")
        activity.wait("the receipt") { activity.at() == R.id.transactionReceiptFragment }
    }

    /**
     * An Example Wallet cash-in of 500 brings the balance from 1,500 to 2,000.
     */
    @Test
    fun cashInThroughAnEWalletPaysOnThePartnersPage() {
        eWalletCashIn(openCashIn())
        assertEquals(2000.0, balance(), 0.001)
    }

    /**
     * The checkout opened from the list is created and then destroyed; the e-wallet flow in the
     * same cash-in activity must still reach its receipt.
     */
    @Test
    fun aReceiptStillOpensAfterTheCheckoutWasClosed() {
        val activity = openCashIn()
        activity.tap("Demo Savings Bank (online banking)")
        Robolectric.buildActivity(TransactionActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().pause().stop().destroy()
        eWalletCashIn(activity)
    }

    /**
     * Over the counter: a pending reference after the amount, kiosks listed nearest first for the
     * device's position, a map intent for the tapped kiosk, and the balance raised once the
     * counter pays.
     */
    @Test
    fun overTheCounterGivesAReferenceCodeNearbyOutletsAndTheirMap() {
        val activity = openCashIn()
        // The device's location is on and the app may use it
        val location = activity.getSystemService(android.location.LocationManager::class.java)
        // Location is turned on and both permissions granted before the flow starts, so the
        // instructions screen can ask for the device's position.
        shadowOf(location).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true)
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        activity.amountFor("Pay Kiosk", "500")
        activity.wait("the instructions") { activity.at() == R.id.transactionInstructionFragment }
        // single() throws unless exactly one request is pending, the one this flow just made.
        val ref = runBlocking { api().getPendingLoadWallet(mapOf("page" to "1")).responseData.items.single().referenceNo!! }
        activity.see(ref)
        // The device's position (Cebu): the kiosks come nearest first
        shadowOf(location).simulateLocation(
            android.location.Location(android.location.LocationManager.NETWORK_PROVIDER).apply { latitude = 10.3; longitude = 123.9 })
        val outlets = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_locations)
        activity.wait("the nearby kiosks") { outlets.childCount == 2 }
        // The order checked is the order the list shows: Test Terminal first, then Example Mall.
        assertEquals(listOf("Pay Kiosk - Test Terminal", "Pay Kiosk - Example Mall"), (0..1).map { outlets.getChildAt(it).findViewById<TextView>(R.id.tv_merchant_name).text.toString() })
        outlets.getChildAt(0).performClick()
        // The tap starts a chooser; the map intent is the one carried in EXTRA_INTENT.
        val map = shadowOf(activity).nextStartedActivity.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
        // The query is URL-encoded: spaces as %20 and the comma as %2C.
        assertEquals("geo:0,0?q=Test%20Terminal%2C%20Cebu%20City", map.data.toString())
        // The backend's pay endpoint settles the reference as a counter would, so 1,500 + 500 =
        // 2,000.
        standInPage("standin/cash-in/$ref/pay", "POST")
        assertEquals(2000.0, balance(), 0.001)
    }

    /**
     * A remittance claim goes through the checkout: its summary shows ₱ 1,500.00, and the balance
     * goes from 1,500 to 3,000.
     */
    @Test
    fun remittanceIsClaimedThroughTheCheckout() {
        val form = checkoutThroughTheOtp("Mock Remit", "CASH_IN_REMITTANCE", "1000200030", summaryShows = "₱ 1,500.00")
        form.wait("the receipt") { form.at() == R.id.transactionReceiptFragment }
        assertEquals(3000.0, balance(), 0.001)
    }

    @Test
    fun cancelAPendingCashInWithOtp() {
        // Assigned inside before, which runs before the screen is built, so it is set by the time
        // the list is searched.
        lateinit var ref: String
        val activity = openCashIn { ref = kioskRequest().second }
        // The menu button is clicked only once it is shown.
        activity.wait("the toolbar") { activity.findViewById<View>(R.id.more_option_button)?.isShown == true }
        activity.findViewById<View>(R.id.more_option_button).performClick()
        activity.tap("Reference No. $ref")
        activity.tap("Cancel transaction")
        activity.tap("Proceed with cancellation")
        otpStep(activity)
        // Polled until no pending request carries the reference any more.
        waitFor("the request to go") { runBlocking { api().getPendingLoadWallet(mapOf("page" to "1")).responseData.items.none { it.referenceNo == ref } } }
    }

    /**
     * View all on the partners block leads to the full list, which holds partners not shown at
     * first, such as Metro Padala.
     */
    @Test
    fun viewAllCashInPartners() {
        val activity = openCashIn()
        activity.see("Corner Store")
        activity.findViewById<View>(R.id.inc_cash_in_partners).findViewById<View>(R.id.view_all).performClick()
        activity.wait("all partners") { activity.at() == R.id.briviNorFragment }
        activity.see("Metro Padala")
    }

    /**
     * A deep link with a Receipt extra opens cash in straight on the receipt of a paid request.
     */
    @Test
    fun receiptFromADeepLink() {
        lateinit var ref: String
        // The intent is made before openCashIn so that before can add the extra to the same
        // object.
        val intent = android.content.Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), CashInActivity::class.java)
        val activity = openCashIn(intent) {
            val (code, refno) = kioskRequest()
            // The request is paid first, so a receipt exists for its reference.
            standInPage("standin/cash-in/$code/pay", "POST")
            ref = refno
            intent.putExtra("bundle_extra_parcelable_data", net.dorromex.core.domain.DeepLinkData.Receipt("cashin", ref))
        }
        activity.wait("the receipt") { activity.at() == R.id.transactionReceiptFragment }
        activity.see(ref)
    }

    // ---- faults: refusals of the backend reach the user; nothing moves ----

    @Test
    fun aWrongOtpOnTheOtpStepShowsTheRefusalAndLinksNothing() {
        // otpStep returns on the refusal dialog, since the OTP screen does not finish.
        val activity = bankDetailsSentForLinking()
        val otp = otpStep(activity) { "0000000" }
        otp.see("The OTP you entered is incorrect.")
        // Still open and nothing linked: the wrong code changed nothing on the backend.
        assertTrue(!otp.isFinishing && linkedAccounts().isEmpty())
    }

    /**
     * A wrong OTP on the bank's screen shows the refusal, and the balance stays at 1,500.
     */
    @Test
    fun aWrongBankOtpRefusesTheCashInAndKeepsTheBalance() {
        val activity = linkedBankCashInWithTheOtp { "0000000" }
        activity.see("The OTP you entered is incorrect.")
        assertEquals(1500.0, balance(), 0.001)
    }

    /**
     * 50 lies outside Pay Kiosk's range: its message shows, and no pending request is made.
     */
    @Test
    fun anAmountOutsideTheChannelsRangeIsRefusedWithItsMessage() {
        val activity = openCashIn()
        activity.amountFor("Pay Kiosk", "50")
        activity.see("The amount must be from")
        assertTrue(runBlocking { api().getPendingLoadWallet(mapOf("page" to "1")).responseData.items.isEmpty() })
    }

    /**
     * 1,500 + 9,000 = 10,500, above the 10,000 her level allows, so the limit inquiry refuses it
     * and no reference is made.
     */
    @Test
    fun aCashInAboveTheWalletLimitIsRefusedBeforeAReferenceIsMade() {
        val activity = openCashIn()
        activity.amountFor("Pay Kiosk", "9000") // Ana holds 1,500 of the 10,000 her level allows
        activity.see("Limit") // the limit inquiry's reply
        assertTrue(runBlocking { api().getPendingLoadWallet(mapOf("page" to "1")).responseData.items.isEmpty() })
    }
}
