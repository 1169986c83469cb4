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
import testsupport.logIn
import testsupport.started
import testsupport.tapService
import testsupport.visibleTexts
import testsupport.waitFor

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

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    private fun Activity.texts() = visibleTexts(window.decorView)
    private fun Activity.see(text: String) = waitFor("\"$text\" on the screen") { texts().any { it.contains(text) } }
    private fun Activity.tap(text: String) = views(window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }

    /** Cash out as a verified user reaches it: the home screen's CASHOUT service. */
    private fun openCashOut(): AppCompatActivity =
        Robolectric.buildActivity(CashOutActivity::class.java, dashboard(mobile, "135790").apply { tapService("CASHOUT") }.started()).setup().get()

    private fun api() = org.koin.core.context.GlobalContext.get().get<app.network2.ApiClientFactory>().authClient.value.create(xd.TransactionApi::class.java)
    private fun balance() = kotlinx.coroutines.runBlocking { api().getBalance().responseData!!.balance }

    /** A cash-out made through the app's own Retrofit client (as the checkout screens send it). */
    private fun cashOutVia(channelCode: String, amount: String) = kotlinx.coroutines.runBlocking {
        api().processCashOut("",
            RequestParams().apply { put("channelCode", channelCode); put("amount", amount); put("pin", "135790") }).responseData.refno!!
    }

    @Test
    fun cashOutChannelsOfEveryCategoryComeFromTheServer() {
        val activity = openCashOut()
        activity.see("Sample Bank")
        activity.see("Corner Store")
        activity.see("Mock Remit")
    }

    @Test
    fun cashOutAtAPartnerHoldsTheMoneyAndShowsWhereToClaimIt() {
        val activity = openCashOut()
        activity.see("Corner Store")
        activity.tap("Corner Store")
        val started = shadowOf(activity).nextStartedActivity
        val tx = Robolectric.buildActivity(TransactionActivity::class.java, started).setup().get()
        waitFor("the amount field") { views(tx.window.decorView).any { it is EditText && it.isShown } }
        views(tx.window.decorView).first { it is EditText && it.isShown }.let { (it as EditText).setText("100") }
        tx.findViewById<View>(R.id.btn_next).performClick()
        tx.see("Total amount")
        tx.findViewById<View>(R.id.btn_next).performClick()
        tx.see("Resend code")
        tx.findViewById<EditText>(R.id.pv_passcode).setText(standIn.backend.lastOtp(mobile))
        tx.findViewById<View>(R.id.btn_next).performClick()
        tx.see("Please claim the following Cash Out")
        tx.see("₱ 120.00")
        assertEquals(1380.0, balance(), 0.001)
    }

    @Test
    fun allBankChannelsAreListedAndOneOpensItsForm() {
        val activity = openCashOut()
        activity.see("Sample Bank")
        activity.tap("Cash Out via Bank")
        activity.see("Cash Out via Bank")
        waitFor("the bank list") { activity.texts().count { it == "Sample Bank" } >= 1 && activity.findViewById<View>(R.id.rv_merchants) != null }
        activity.tap("Sample Bank")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("CASH_OUT_BANK", started.getStringExtra("bundle_transaction_service"))
    }

    @Test
    fun pendingCashOutIsListedOpenedAndCancelledWithARefund() {
        val refno = kotlinx.coroutines.runBlocking { logIn(mobile, "135790"); cashOutVia("CRNR", "200") }
        assertEquals(1280.0, balance(), 0.001)
        val activity = openCashOut()
        activity.see("Cash Out Transactions")
        activity.tap("Cash Out Transactions")
        activity.see(refno)
        activity.tap("View")
        val tx = Robolectric.buildActivity(TransactionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        tx.see(refno)
        tx.tap(tx.getString(R.string.request_for_cancellation))
        tx.see("Resend code")
        tx.findViewById<EditText>(R.id.pv_passcode).setText(standIn.backend.lastOtp(mobile))
        tx.findViewById<View>(R.id.btn_next).performClick()
        waitFor("the refund") { balance() == 1500.0 }
        waitFor("the success dialog") { ShadowDialog.getLatestDialog()?.let { visibleTexts(it.window!!.decorView) }?.contains("Your cash out request has been cancelled.") == true }
    }

    @Test
    fun aCashOutAboveTheBalanceIsRefusedAndNothingIsHeld() {
        val activity = openCashOut()
        activity.see("Corner Store")
        activity.tap("Corner Store")
        val tx = Robolectric.buildActivity(TransactionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitFor("the amount field") { views(tx.window.decorView).any { it is EditText && it.isShown } }
        views(tx.window.decorView).first { it is EditText && it.isShown }.let { (it as EditText).setText("1490") }
        tx.findViewById<View>(R.id.btn_next).performClick()
        waitFor("the refusal") { ShadowDialog.getLatestDialog()?.let { visibleTexts(it.window!!.decorView) }?.any { it.startsWith("Insufficient balance") } == true }
        assertEquals(1500.0, balance(), 0.001)
    }
}
