/*
 * Checks send-money flows under Robolectric against the backend StandInBackendRule serves. It is
 * seeded by configWithAna plus a receiver with balance 500 paired to this process's messaging
 * token. Tests log in, open SendMoneyActivity, tap visible labels, then build TransactionActivity
 * from the intent send money started and fill its EditTexts in screen order. Sending goes through
 * nextThenSend and authorise, which handle either the MPIN keypad or the OTP field. Outcomes are
 * checked on the server through balanceOf and the app's own Retrofit client from Koin, so any
 * helper that calls the API needs a prior logIn.
 */
package net.dorromex.send_money.presentation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.firebase.messaging.FirebaseMessaging
import net.dorromex.app.R
import net.dorromex.core.domain.DeepLinkData
import net.dorromex.qr_scan.presentation.QrScannerActivity
import net.dorromex.transaction_form.presentation.TransactionActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.Config
import testsupport.StandInBackendRule
import testsupport.configWithAna
import testsupport.clickable
import testsupport.edits
import testsupport.logIn
import testsupport.seeText
import testsupport.tap
import testsupport.visibleTexts
import testsupport.waitFor
import testsupport.withText

/** Area C: send money, after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class SendMoneyJobsTest {
    /**
     * The token is read once per test instance and stored as the receiver's paired device.
     */
    private val device = FirebaseMessaging.getInstance().token.result
    /**
     * The block adds a second user whose balance of 500.0 is the figure paysAnasRequest subtracts
     * from.
     */
    private val config = configWithAna {
        users.add(Config.SeedUser().apply {
            mobile = "09173334444"; pin = "246801"; firstName = "Ben"; balance = 500.0; pairedDevices = listOf(device)
        })
    }

    @get:Rule
    val standIn = StandInBackendRule(config)

    /** A bank account Ana (logged in here) saved earlier (Sample Bank, as add-new-account saves it), through the app's client. */
    private fun savedBankAccount() =
        savedAccount("""{"receivingPartnerId":1,"nickname":"Carla","meta":{"accountNo":"1234567890","accountName":"Carla Cruz"}}""")

    /** Ana logs in and saves the account [body] through the app's client. */
    private fun savedAccount(body: String) {
        logIn("09171112222", "135790")
        val retrofit = org.koin.core.context.GlobalContext.get().get<app.network2.ApiClientFactory>().authClient.value
        // Only the Retrofit instance's base URL and OkHttp call factory are used, posting the raw
        // JSON body. This lets each test supply exactly the account fields it needs.
        val request = okhttp3.Request.Builder().url(retrofit.baseUrl().toString() + "users-v2/enrolled-account")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // use closes the response, and a non-successful status fails the test before any screen
        // opens.
        retrofit.callFactory().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    /**
     * Reads up to 100 saved accounts from the server, so the waits below poll server state until
     * the screen's save, edit or delete has landed.
     */
    private fun savedAccounts() = kotlinx.coroutines.runBlocking {
        org.koin.core.context.GlobalContext.get().get<app.network2.ApiClientFactory>().authClient.value
            .create(app.sendmoney.api.EnrollmentApi::class.java).getEnrolledAccounts(100).responseData.items
    }

    private fun balance(mobile: String) = standIn.backend.balanceOf(mobile)

    private fun sendMoney(): Activity = Robolectric.buildActivity(SendMoneyActivity::class.java).setup().get()

    /**
     * nextStartedActivity removes the intent it returns, so each started activity is read once.
     * The !! fails at once if nothing was started.
     */
    private fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity!!

    /** The checkout [from] started, once its form shows [fields] fields. */
    private fun checkout(from: Activity, fields: Int = 0): Activity {
        // Fields arrive after setup, so the helper waits until at least the requested number of
        // EditTexts exist. The wait message lists the visible texts to help when it times out.
        val checkout = Robolectric.buildActivity(TransactionActivity::class.java, started(from)).setup().get()
        waitFor("the form in ${visibleTexts(checkout.window.decorView)}") { checkout.window.decorView.edits().size >= fields }
        return checkout
    }

    /** Next on the filled form; on the summary (once it shows [summaryShows]) Send Money, authorised with Ana's MPIN. */
    private fun nextThenSend(checkout: Activity, summaryShows: String? = null) {
        tap(checkout, "Next")
        summaryShows?.let { seeText(checkout, it) }
        tap(checkout, "Send Money")
        authorise(checkout, "135790", "09171112222")
    }

    /** The verify step: the MPIN keypad, or the OTP screen (the stand-in takes the MPIN there too). */
    private fun authorise(a: Activity, mpin: String, mobile: String) {
        val root = a.window.decorView
        // Waits for either a view labelled "0", taken as the MPIN keypad, or a shown pv_passcode
        // field.
        waitFor("a verify screen in ${visibleTexts(root)}") { root.withText("0") != null || root.findViewById<View>(R.id.pv_passcode)?.isShown == true }
        // The keypad takes the MPIN one digit at a time by tapping each digit's label.
        if (root.withText("0") != null) mpin.forEach { tap(a, it.toString()) }
        else {
            // The OTP field takes the last OTP the backend issued for this mobile, or the MPIN
            // when there is none.
            root.findViewById<EditText>(R.id.pv_passcode).setText(standIn.backend.lastOtp(mobile) ?: mpin)
            root.findViewById<View>(R.id.btn_next).performClick()
        }
    }

    /** A request-money code of [mobile] (the QR data the requester shows), made through the app's QR API. */
    private fun requestCode(amount: String): org.json.JSONObject = kotlinx.coroutines.runBlocking {
        val api = org.koin.core.context.GlobalContext.get().get<app.network2.ApiClientFactory>()
            .authClient.value.create(qrcode.QrCodeApi::class.java)
        val qr = api.fetchRequestMoneyQr(amount).responseData
        // The payload pairs the server's code with the amount and the requester's fixed mobile and
        // name. The scanning test renders this JSON as an image, and the deep-link test takes only
        // its code.
        org.json.JSONObject().put("code", qr.code).put("amount", amount).put("mobileNumber", "09171112222").put("name", "Ana")
    }

    /** Ana's send to a DorroMex mobile number: its form filled with [values] (mobile, amount, message). */
    private fun mobileNumberForm(vararg values: String): Activity {
        logIn("09171112222", "135790")
        val activity = sendMoney()
        tap(activity, "Send to a DorroMex mobile number")
        // zip stops at the shorter list, so passing two values leaves the third field (the
        // message) empty.
        return checkout(activity, 3).also { form -> form.window.decorView.edits().zip(values).forEach { (field, value) -> field.setText(value) } }
    }

    /** Opens a receiving partner of [method] from send money: the checkout with the partner's form. */
    private fun partner(method: String, name: String): Activity {
        // Does not log in itself, so callers must call logIn first.
        val activity = sendMoney()
        tap(activity, method)
        tap(activity, name)
        return checkout(activity, 3)
    }

    @Test
    fun sendToAnEWalletPartnerChosenFromTheServersList() {
        logIn("09171112222", "135790")
        val checkout = partner("Send to an e-wallet", "Example Wallet")
        val (number, name, amount) = checkout.window.decorView.edits()
        number.setText("09998887777"); name.setText("Carla Cruz"); amount.setText("200")
        nextThenSend(checkout, "Carla Cruz")
        // After a 200 send, the sender's balance must reach 1500 − 200 − 10 = 1290. The wait polls
        // the backend until it does.
        waitFor("the send to move the balance") { balance("09171112222") == 1500.0 - 200 - 10 }
        waitFor("the partner's page") { checkout.findViewById<android.webkit.WebView>(R.id.web_view)?.let { shadowOf(it).lastLoadedUrl } != null }
        val web = checkout.findViewById<android.webkit.WebView>(R.id.web_view)
        shadowOf(web).webViewClient.onPageStarted(web, shadowOf(web).lastLoadedUrl, null) // the WebView starts the page (Robolectric does not): the stand-in's page is the success return URL
        seeText(checkout, "Transaction Successful") // the receipt
        seeText(checkout, "Carla Cruz")
        // Checks that no dialog is still showing after the receipt appears.
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().none { it.isShowing }) // no spinner left over it
    }

    @Test
    fun aBankOutsideTheSupportedTransferPartnersIsRefused() {
        logIn("09171112222", "135790")
        val activity = sendMoney()
        tap(activity, "Send to a bank")
        tap(activity, "Demo Savings Bank")
        // Waits for the refusal anywhere a user could read it, then asserts that send money
        // started no checkout.
        waitFor("the refusal in ${everything(activity)}") { everything(activity).any { it.contains("service is unavailable") } }
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun saveANewBankAccountListsItAmongTheSavedAccounts() {
        logIn("09171112222", "135790")
        val activity = sendMoney()
        tap(activity, "Add new account")
        tap(activity, "Bank")
        tap(activity, "Sample Bank")
        val checkout = checkout(activity, 2)
        val root = checkout.window.decorView
        val (number, name) = root.edits()
        number.setText("1234567890"); name.setText("Carla Cruz")
        tap(checkout, "Next")
        tap(checkout, "Save account")
        waitFor("the saved account in ${everything(checkout)}") { savedAccounts().isNotEmpty() }
        // A new send-money screen must list the saved name, so the list is read from the server
        // and not carried over from the old screen.
        seeText(sendMoney(), "Carla Cruz")
    }

    @Test
    fun aSavedAccountIsListedWithTheSendMethodsAndSendsToIt() {
        savedBankAccount()
        val activity = sendMoney()
        seeText(activity, "Send to a bank")
        tap(activity, "Carla Cruz")
        val checkout = checkout(activity, 3)
        val root = checkout.window.decorView
        // Choosing the saved account prefills the account number in the first field, and the
        // amount goes into the third.
        assertEquals("1234567890", root.edits()[0].text.toString())
        root.edits()[2].setText("300")
        nextThenSend(checkout)
        // 1500 − 300 − 15 = 1185 is the expected sender balance.
        waitFor("the send to move the balance") { balance("09171112222") == 1500.0 - 300 - 15 }
    }

    @Test
    fun sendThroughASavedRemittanceRecipientGivesAPickUpCode() {
        savedAccount("""{"receivingPartnerId":5,"nickname":"Dina","meta":{"receiverFirstName":"Dina","receiverLastName":"Reyes","receiverMobileNumber":"09175556666"}}""")
        val activity = sendMoney()
        seeText(activity, "Reyes") // the saved row shows the recipient's name and number
        seeText(activity, "09175556666")
        tap(activity, "Mock Remit")
        val checkout = checkout(activity, 4)
        val root = checkout.window.decorView
        root.edits().last().setText("300")
        // The summary total is 300 + 25 = 325.
        nextThenSend(checkout, "₱ 325.00") // the summary's total: Mock Remit's fee is ₱25
        waitFor("the send to move the balance") { balance("09171112222") == 1500.0 - 300 - 25 }
    }

    @Test
    fun editASavedAccount() {
        savedBankAccount()
        val activity = sendMoney()
        seeText(activity, "Carla Cruz")
        // Walks up from the name's text view through its parents and clicks the first ib_action
        // found. This picks that row's action button and not another row's.
        generateSequence(activity.window.decorView.withText("Carla Cruz")) { it.parent as? View }
            .firstNotNullOf { it.findViewById<View>(R.id.ib_action) }.performClick()
        val checkout = checkout(activity, 2)
        val root = checkout.window.decorView
        root.edits()[1].setText("Carla M Cruz")
        root.edits()[2].setText("1") // the edit form carries the partner's send fields, amount among them
        tap(checkout, "Save Changes")
        // single() also fails if the save added a second account instead of changing the existing
        // one.
        waitFor("the edit in ${everything(checkout)}") { savedAccounts().single().meta["accountName"] == "Carla M Cruz" }
    }

    @Test
    fun deleteASavedAccount() {
        savedBankAccount()
        // A second account ensures that, once one is deleted, the remaining row can still be
        // checked for sending.
        savedAccount("""{"receivingPartnerId":3,"nickname":"Dan","meta":{"accountNo":"09998887777","accountName":"Dan Reyes"}}""")
        val activity = sendMoney()
        seeText(activity, "Carla Cruz")
        // A long press enters selection mode with nothing selected, and the following tap selects
        // the row.
        activity.window.decorView.withText("Carla Cruz")!!.clickable().performLongClick()
        seeText(activity, "0 Selected")
        tap(activity, "Carla Cruz")
        seeText(activity, "1 Selected")
        tap(activity, "Delete")
        fun confirm() = org.robolectric.shadows.ShadowDialog.getShownDialogs().firstOrNull { d -> d.isShowing && visibleTexts(d.window!!.decorView).any { it.contains("delete saved Carla") } }
        waitFor("the confirmation in ${everything(activity)}") { confirm() != null }
        val dialog = confirm()!!
        (dialog.window!!.decorView.withText("Delete", clickable = true) ?: dialog.window!!.decorView.withText("Delete")!!.clickable()).performClick()
        waitFor("the deletion") { savedAccounts().size == 1 }
        waitFor("Carla gone") { activity.window.decorView.withText("Carla Cruz") == null }
        // Selection mode must start again for the remaining row, at "0 Selected".
        activity.window.decorView.withText("Dan Reyes")!!.clickable().performLongClick() // a second deletion selects again
        seeText(activity, "0 Selected")
        // After selection_close, a tap on the row must start the checkout instead of selecting it.
        activity.findViewById<View>(R.id.selection_close).performClick() // leaving selection, a tap sends again
        tap(activity, "Dan Reyes")
        waitFor("the checkout, with ${everything(activity)}") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(TransactionActivity::class.java.name, started(activity).component?.className)
    }

    @Test
    fun sendToAMobileNumberMovesBothBalancesAndTellsTheReceiver() {
        val checkout = mobileNumberForm("09173334444", "250", "lunch")
        nextThenSend(checkout, "Ben")
        seeText(checkout, "DMX")
        tap(checkout, "Add to saved accounts")
        waitFor("the saved account in ${everything(checkout)}") { savedAccounts().isNotEmpty() }
        seeText(sendMoney(), "DorroMex wallet (stand-in)") // the saved row names the partner the send went through
        // The expected balances are 1500 − 250 = 1250 for the sender and 500 + 250 = 750 for the
        // receiver.
        assertEquals(1250.0, balance("09171112222"), 0.001)
        assertEquals(750.0, balance("09173334444"), 0.001)
        // Logging in as the receiver makes the client's calls fetch the receiver's notifications.
        logIn("09173334444", "246801")
        val received = kotlinx.coroutines.runBlocking {
            org.koin.core.context.GlobalContext.get().get<app.network2.ApiClientFactory>().authClient.value
                .create(app.notification.service.NotificationApi::class.java).getNotifications(emptyMap()).responseData.items
        }
        // Passing the whole list as the message shows every notification when the check fails.
        assertTrue(received.toString(), received.any { it.message.contains("250.00 from Ana") })
    }

    /** What a person can read: the screen, open dialogs, the last toast and field errors. */
    private fun everything(a: Activity): List<String> {
        // Recurses into every ViewGroup and collects the error text set on each EditText.
        fun errors(v: View): List<String> = when (v) {
            is EditText -> listOfNotNull(v.error?.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { errors(v.getChildAt(it)) }
            else -> emptyList()
        }
        val dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }
            .flatMap { visibleTexts(it.window!!.decorView) }
        return visibleTexts(a.window.decorView) + dialogs + errors(a.window.decorView) +
            listOfNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sendingMoreThanTheBalanceIsRefusedWithItsMessage() {
        // 5000 is more than the sender's balance. With only two values, the message field stays
        // empty.
        val checkout = mobileNumberForm("09173334444", "5000")
        tap(checkout, "Next")
        // The substring "nsufficient" matches texts containing it with either a capital or a
        // lowercase first letter.
        waitFor("the refusal in ${everything(checkout)}") { everything(checkout).any { it.contains("nsufficient") } }
        // An unchanged balance shows that nothing was sent.
        assertEquals(1500.0, balance("09171112222"), 0.001)
    }

    @Test
    fun payingARequestByScanningItsQr() {
        logIn("09171112222", "135790")
        val qrData = requestCode("120").toString()
        val png = java.io.File.createTempFile("request", ".png")
        // The requester's JSON is URL-encoded and sent to the backend's standin/qr.png endpoint,
        // and the returned bytes are copied into the temp PNG.
        java.net.URL(standIn.backend.baseUrl() + "standin/qr.png?data=" + java.net.URLEncoder.encode(qrData, "UTF-8"))
            .openStream().use { input -> png.outputStream().use { input.copyTo(it) } }
        System.setProperty("standin.camera.image", png.path)
        shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(android.Manifest.permission.CAMERA)
        // Logs in as the payer only after the request exists, so the scan is made from the payer's
        // session.
        logIn("09173334444", "246801")
        val activity = sendMoney()
        tap(activity, "Scan QR")
        val scanIntent = started(activity)
        val scanner = Robolectric.buildActivity(QrScannerActivity::class.java, scanIntent).setup().get()
        waitFor("the scanner to read the code") { scanner.isFinishing }
        // Hands the scanner's result code and intent to send money as the answer to that same
        // intent. send money should then start the checkout that checkout() builds.
        shadowOf(activity).receiveResult(scanIntent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        paysAnasRequest(checkout(activity), 120.0)
    }

    /** On the summary of a send to Ana's request: confirm with Ben's MPIN; the money moves to Ana. */
    private fun paysAnasRequest(checkout: Activity, amount: Double) {
        // The requester gains the amount and the payer loses the same amount. For example, 120
        // gives 1620 and 380.
        seeText(checkout, "Ana")
        tap(checkout, "Send Money")
        authorise(checkout, "246801", "09173334444")
        seeText(checkout, "DMX")
        assertEquals(1500.0 + amount, balance("09171112222"), 0.001)
        assertEquals(500.0 - amount, balance("09173334444"), 0.001)
    }

    @Test
    fun aSendMoneyDeepLinkOpensThePrefilledForm() {
        logIn("09171112222", "135790")
        // The code comes from a request made while the requester is logged in. The payer then logs
        // in before the link opens.
        val code = requestCode("75").getString("code")
        logIn("09173334444", "246801")
        val link = DeepLinkData.SendMoney(code, "75", "09171112222", "Ana", "thanks")
        // The link travels as a parcelable under bundle_extra_parcelable_data. send money must
        // turn it into a checkout intent directly, without any taps.
        val intent = Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), SendMoneyActivity::class.java)
            .putExtra("bundle_extra_parcelable_data", link)
        val activity = Robolectric.buildActivity(SendMoneyActivity::class.java, intent).setup().get()
        paysAnasRequest(checkout(activity), 75.0)
    }
}
