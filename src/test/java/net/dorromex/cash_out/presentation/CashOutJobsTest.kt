package net.dorromex.cash_out.presentation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.messaging.FirebaseMessaging
import mapping.RequestParams
import net.dorromex.app.R
import net.dorromex.transaction_form.presentation.TransactionActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.Config
import testsupport.StandInBackendRule
import testsupport.dashboard
import testsupport.edits
import testsupport.logIn
import testsupport.seeText
import testsupport.started
import testsupport.tapService
import testsupport.texts
import testsupport.visibleTexts
import testsupport.waitFor
import testsupport.withText
import testsupport.clickable

/** Area H: cash out, after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CashOutJobsTest {
    private val mobile = "09171112222"
    private val config = Config().apply {
        users.add(Config.SeedUser().apply {
            mobile = this@CashOutJobsTest.mobile; pin = "135790"; firstName = "Ana"; balance = 1500.0; walletLevel = "1"
            pairedDevices = listOf(FirebaseMessaging.getInstance().token.result)
        })
    }

    @get:Rule
    val standIn = StandInBackendRule(config)

    /**
     * Flattens a view tree depth-first, parent before children; a view that is not a ViewGroup
     * contributes only itself.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    /**
     * Finds the first shown TextView whose text equals [text] exactly, then walks up its parents
     * to the nearest view with a click listener and clicks that, so labels inside clickable rows
     * work; either `first` throws if nothing matches.
     */
    private fun Activity.tap(text: String) = views(window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }

    /** Cash out as a verified user reaches it: the home screen's CASHOUT service. */
    private fun openCashOut(): AppCompatActivity =
        Robolectric.buildActivity(CashOutActivity::class.java, dashboard(mobile, "135790").apply { tapService("CASHOUT") }.started()).setup().get()

    /** Corner Store from cash out: its checkout, [amount] in the amount field, Next. */
    private fun cornerStoreCheckout(amount: String): Activity {
        // Starts from the cash-out screen already reached through the dashboard's CASHOUT service.
        val activity = openCashOut()
        seeText(activity, "Corner Store")
        activity.tap("Corner Store")
        // The tap only records an intent under Robolectric; building the activity from that intent
        // is what actually opens the checkout.
        val tx = Robolectric.buildActivity(TransactionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The amount field appears only after the form loads, so the test polls for any EditText
        // before typing.
        waitFor("the amount field") { tx.window.decorView.edits().isNotEmpty() }
        tx.window.decorView.edits().first().setText(amount)
        tx.findViewById<View>(R.id.btn_next).performClick()
        return tx
    }

    /**
     * Takes the authenticated Retrofit client from the app's Koin graph, so requests carry the
     * logged-in session like the app's own; a new TransactionApi proxy is created per call.
     */
    private fun api() = org.koin.core.context.GlobalContext.get().get<app.network2.ApiClientFactory>().authClient.value.create(xd.TransactionApi::class.java)
    /**
     * Blocks on the suspend call and throws if the response carries no data.
     */
    private fun balance() = kotlinx.coroutines.runBlocking { api().getBalance().responseData!!.balance }

    /** A cash-out made through the app's own Retrofit client (as the checkout screens send it). */
    private fun cashOutVia(channelCode: String, amount: String) = kotlinx.coroutines.runBlocking {
        // Sends a PIN-confirmed cash-out for [channelCode] and [amount] and returns its reference
        // number, throwing if none comes back.
        api().processCashOut("",
            RequestParams().apply { put("channelCode", channelCode); put("amount", amount); put("pin", "135790") }).responseData.refno!!
    }

    @Test
    fun cashOutChannelsOfEveryCategoryComeFromTheServer() {
        val activity = openCashOut()
        seeText(activity, "Sample Bank")
        seeText(activity, "Corner Store")
        seeText(activity, "Mock Remit")
    }

    @Test
    fun cashOutAtAPartnerHoldsTheMoneyAndShowsWhereToClaimIt() {
        // 100 is typed, then Next leads to the summary, a second Next to the OTP step.
        val tx = cornerStoreCheckout("100")
        seeText(tx, "Total amount")
        tx.findViewById<View>(R.id.btn_next).performClick()
        seeText(tx, "Resend code")
        tx.findViewById<EditText>(R.id.pv_passcode).setText(standIn.backend.lastOtp(mobile))
        tx.findViewById<View>(R.id.btn_next).performClick()
        seeText(tx, "Please claim the following Cash Out")
        // The 100 cash-out with its ₱20 fee totals ₱120.00, so the balance drops from 1500 to
        // 1380.
        seeText(tx, "₱ 120.00")
        assertEquals(1380.0, balance(), 0.001)
    }

    @Test
    fun allBankChannelsAreListedAndOneOpensItsForm() {
        val activity = openCashOut()
        seeText(activity, "Sample Bank")
        activity.tap("Cash Out via Bank")
        seeText(activity, "Cash Out via Bank")
        // The bank list must be rendered before its row can be tapped; waiting on the
        // RecyclerView's presence keeps the tap from running on the previous screen.
        waitFor("the bank list") { texts(activity).count { it == "Sample Bank" } >= 1 && activity.findViewById<View>(R.id.rv_merchants) != null }
        activity.tap("Sample Bank")
        val started = shadowOf(activity).nextStartedActivity
        // The bank row opens the transaction form for the CASH_OUT_BANK service.
        assertEquals("CASH_OUT_BANK", started.getStringExtra("bundle_transaction_service"))
    }

    @Test
    fun pendingCashOutIsListedOpenedAndCancelledWithARefund() {
        // A 200 cash-out via CRNR is made outside the screens first; 200 plus the ₱20 fee holds
        // 220, leaving 1280.
        val refno = kotlinx.coroutines.runBlocking { logIn(mobile, "135790"); cashOutVia("CRNR", "200") }
        assertEquals(1280.0, balance(), 0.001)
        val activity = openCashOut()
        seeText(activity, "Cash Out Transactions")
        activity.tap("Cash Out Transactions")
        seeText(activity, refno)
        activity.tap("View")
        // The row's View button launches the transaction form, opened here from the recorded
        // intent.
        val tx = Robolectric.buildActivity(TransactionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        seeText(tx, refno)
        seeText(tx, "220.00") // the total: the amount and its ₱20 fee
        tx.tap(tx.getString(R.string.request_for_cancellation))
        seeText(tx, "Resend code")
        // Types a code guaranteed to differ from the one sent, so the first attempt is refused.
        tx.findViewById<EditText>(R.id.pv_passcode).setText(if (standIn.backend.lastOtp(mobile) == "000000") "111111" else "000000")
        tx.findViewById<View>(R.id.btn_next).performClick()
        waitFor("the refusal") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { visibleTexts(it.window!!.decorView) }?.contains("The OTP you entered is incorrect.") == true }
        ShadowDialog.getLatestDialog().dismiss()
        // Advances the main looper two seconds before retrying with the real OTP.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // a person reads it, then types the right code
        tx.findViewById<EditText>(R.id.pv_passcode).setText(standIn.backend.lastOtp(mobile))
        tx.findViewById<View>(R.id.btn_next).performClick()
        // Cancelling refunds the full 220, back to 1500.
        waitFor("the refund") { balance() == 1500.0 }
        waitFor("the success dialog") { ShadowDialog.getLatestDialog()?.let { visibleTexts(it.window!!.decorView) }?.contains("Your cash out request has been cancelled.") == true }
    }

    @Test
    fun pullingThePendingCashOutsShowsOneMadeSince() {
        val first = kotlinx.coroutines.runBlocking { logIn(mobile, "135790"); cashOutVia("CRNR", "200") }
        val activity = openCashOut()
        seeText(activity, "Cash Out Transactions")
        activity.tap("Cash Out Transactions")
        seeText(activity, first)
        // Made after the list is shown, so only a refresh can bring it in.
        val second = cashOutVia("CRNR", "100")
        // Only the visible SwipeRefreshLayout is taken, since a hidden one may exist elsewhere in
        // the tree.
        val pull = views(activity.window.decorView).first { it.id == R.id.swipe_refresh && it.isShown }
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(pull) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
        seeText(activity, second)
    }

    @Test
    fun aCashOutAboveTheBalanceIsRefusedAndNothingIsHeld() {
        // 1490 alone is under the 1500 balance; the refusal checked below is what shows the
        // charged total is above it.
        cornerStoreCheckout("1490")
        waitFor("the refusal") { ShadowDialog.getLatestDialog()?.let { visibleTexts(it.window!!.decorView) }?.any { it.startsWith("Insufficient balance") } == true }
        val refusal = ShadowDialog.getLatestDialog()
        refusal.window!!.decorView.withText("OK")!!.clickable().performClick()
        waitFor("the refusal closed by OK") { !refusal.isShowing }
        // A refused cash-out leaves the balance untouched.
        assertEquals(1500.0, balance(), 0.001)
    }
}
