/*
 * Checks the request-money screens under Robolectric after a real log-in to the backend
 * StandInBackendRule serves, seeded by configWithAna. The request helper picks a method by its
 * visible label, types the amount and optional message, and presses next. Tests then inspect the
 * activity that was started, the share chooser, or the pending list. Pending requests are created
 * beforehand through the app's QR API, so they exist on the server before the screen first loads
 * its list.
 */
package net.dorromex.request_money.presentation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import net.dorromex.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInBackendRule
import testsupport.configWithAna
import testsupport.logIn
import testsupport.seeText
import testsupport.tap
import testsupport.visibleTexts
import testsupport.waitFor

/** Area D: request money, after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class RequestMoneyJobsTest {
    @get:Rule
    val standIn = StandInBackendRule(configWithAna())

    /**
     * Each test calls this after logIn, so the screen is built with the session already in place.
     */
    private fun requestMoney(): Activity = Robolectric.buildActivity(RequestMoneyActivity::class.java).setup().get()

    /** Chooses a method, types the amount (and message) and continues. */
    private fun request(activity: Activity, method: String, amount: String, message: String? = null) {
        tap(activity, method)
        val root = activity.window.decorView
        // The amount field appears only after a method is chosen, hence the wait before setText.
        waitFor("the amount field") { root.findViewById<EditText>(R.id.et_amount)?.isShown == true }
        root.findViewById<EditText>(R.id.et_amount).setText(amount)
        // second_input is filled only when a message is given; the QR request leaves it untouched.
        message?.let { root.findViewById<EditText>(R.id.second_input).setText(it) }
        root.findViewById<View>(R.id.btn_next).performClick()
    }

    @Test
    fun requestViaQrShowsTheRequestQr() {
        logIn("09171112222", "135790")
        val activity = requestMoney()
        request(activity, "Request via QR code", "300")
        val qrIntent = shadowOf(activity).nextStartedActivity
        // The amount travels as the typed string "300", and the QR screen formats it as "₱
        // 300.00".
        assertEquals("300", qrIntent.getStringExtra("bundle_qr_amount"))
        val qr = Robolectric.buildActivity(net.dorromex.qr_code.presentation.QrCodeActivity::class.java, qrIntent).setup().get()
        seeText(qr, "₱ 300.00")
    }

    @Test
    fun requestViaSmsOffersTheMessageToSend() {
        logIn("09171112222", "135790")
        val activity = requestMoney()
        request(activity, "Request via SMS", "200", "for rent")
        // The chooser may be started after the screen's own work completes, so the test waits for
        // it. The chooser wraps the real intent in EXTRA_INTENT, whose EXTRA_TEXT holds "₱200.00"
        // (no space, unlike the QR screen) and the message.
        waitFor("the share sheet") { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("₱200.00") && text.contains("for rent"))
    }

    /** A request for [amount] made through the app's QR API; its reference number. */
    private fun pendingRequest(amount: String): String = kotlinx.coroutines.runBlocking {
        // runBlocking runs the suspend call on the test thread through the authenticated client
        // from Koin, so it must follow logIn. The !! on refNo fails the test if the server returns
        // none.
        org.koin.core.context.GlobalContext.get().get<app.network2.ApiClientFactory>().authClient.value
            .create(qrcode.QrCodeApi::class.java).fetchRequestMoneyQr(amount).responseData.refNo!!
    }

    @Test
    fun pendingRequestsListTheOpenRequests() {
        logIn("09171112222", "135790")
        // Created before the screen opens, so the first list load already includes it.
        pendingRequest("180")
        val activity = requestMoney()
        tap(activity, "Pending requests")
        seeText(activity, "₱ 180.00")
    }

    @Test
    fun moreThanAPageOfPendingRequestsLoadsOnScrolling() {
        logIn("09171112222", "135790")
        // Creates 21 requests for amounts 101 to 121. With pages of 20, the first load holds 20
        // and the 21st arrives only with a second page.
        repeat(21) { pendingRequest("${101 + it}") } // the stand-in pages by 20
        val activity = requestMoney()
        tap(activity, "Pending requests")
        val list = { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_pending) }
        // Counts data items in the adapter's list, while itemCount counts rows and can include a
        // loading row.
        val requests = { (list().adapter as app.base.ListDiffAdapter<*>).items.size }
        waitFor("the first page") { requests() == 20 }
        // Each poll scrolls to the last row to trigger the next page. The wait ends only when
        // there are 21 items and 21 rows, so no loading row is left.
        waitFor("all 21 once, and no loading row left") { list().scrollToPosition(list().adapter!!.itemCount - 1); requests() == 21 && list().adapter!!.itemCount == 21 }
    }

    @Test
    fun aPendingRequestOpensItsDetails() {
        logIn("09171112222", "135790")
        // The reference number identifies the detail dialog, because that dialog's text contains
        // it.
        val refno = pendingRequest("180")
        val controller = Robolectric.buildActivity(RequestMoneyActivity::class.java).setup()
        val activity = controller.get()
        tap(activity, "Pending requests")
        tap(activity, "₱ 180.00")
        fun detail() = org.robolectric.shadows.ShadowDialog.getShownDialogs()
            .firstOrNull { it.isShowing && visibleTexts(it.window!!.decorView).contains(refno) }
        waitFor("the details of $refno") { detail() != null }
        assertTrue(visibleTexts(detail()!!.window!!.decorView).contains("₱ 180.00"))
        // Turning the phone re-creates the screen: the details close and the screen still works.
        controller.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(controller.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .none { it is app.requestmoney.RequestMoneyDetailFragment })
        seeText(controller.get(), "₱ 180.00")
    }
}
