package net.dorromex.transaction_history.presentation

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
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
import testsupport.configWithAna
import testsupport.dashboard
import testsupport.logIn
import testsupport.started
import testsupport.visibleTexts
import testsupport.waitFor
import java.util.Calendar

/** Area M: the history lists what the user really did (made through the app's own client), filtered and opened. */
@RunWith(RobolectricTestRunner::class)
class TransactionHistoryJobsTest {
    @get:Rule
    val standIn = StandInBackendRule(configWithAna { users.add(Config.SeedUser().apply { mobile = "09173334444"; pin = "246801"; firstName = "Ben" }) })

    private fun api() = org.koin.core.context.GlobalContext.get().get<app.network2.ApiClientFactory>().authClient.value.create(xd.TransactionApi::class.java)

    /** Logs in, sends ₱50 to Ben (a personal-QR payment; [sends] times), cashes out ₱100 at the corner store, then opens the history from home. */
    private fun openHistoryAfterASendAndACashOut(sends: Int = 1): TransactionHistoryActivity {
        logIn("09171112222", "135790")
        kotlinx.coroutines.runBlocking {
            repeat(sends) { api().scanSendMoneyQr(RequestParams().apply { put("mobileNumber", "09173334444"); put("amount", "50"); put("pin", "135790") }) }
            api().processCashOut("", RequestParams().apply { put("channelCode", "CRNR"); put("amount", "100"); put("pin", "135790") })
        }
        val home = dashboard("09171112222", "135790")
        waitFor("the latest transaction") { home.findViewById<View>(R.id.layout_recent_transaction_content).visibility == View.VISIBLE }
        home.findViewById<View>(R.id.more_transaction_button).performClick()
        return Robolectric.buildActivity(TransactionHistoryActivity::class.java, home.started()).setup().get()
    }

    /** The open dialog of this kind (the dashboard's own notices may show too). */
    private inline fun <reified D : android.app.Dialog> shown(crossinline which: (D) -> Boolean = { true }) =
        ShadowDialog.getShownDialogs().filterIsInstance<D>().lastOrNull { it.isShowing && which(it) }

    private fun TransactionHistoryActivity.rows(): List<String> = findViewById<RecyclerView>(R.id.recycler_transactions)
        .let { rv -> (0 until rv.childCount).map { visibleTexts(rv.getChildAt(it)).joinToString(" ") } }

    private fun TransactionHistoryActivity.chip(name: String) = findViewById<ViewGroup>(R.id.chips_categories)
        .let { g -> (0 until g.childCount).map { g.getChildAt(it) as Chip }.firstOrNull { it.text == name } }

    private fun TransactionHistoryActivity.pickDate(layout: Int, daysFromToday: Int) {
        findViewById<View>(layout).performClick()
        val picker = shown<DatePickerDialog>()!!
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysFromToday) }
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Once both movements are listed: the filter with [category] (when given) and the dates from [startDay] (days from today) to today, applied. */
    private fun TransactionHistoryActivity.filter(startDay: Int, category: String? = null) {
        waitFor("both movements listed") { rows().size == 2 }
        findViewById<View>(R.id.btn_end).performClick()
        category?.let { waitFor("the \"$it\" category") { chip(it) != null }; chip(it)!!.isChecked = true }
        pickDate(R.id.layout_start_date, startDay)
        pickDate(R.id.layout_end_date, 0)
        findViewById<View>(R.id.btn_filter).performClick()
    }

    @Test
    fun historyIsFilteredByCategoryAndDateRange() {
        val activity = openHistoryAfterASendAndACashOut()
        activity.filter(startDay = 0, category = "Send Money")
        waitFor("only the send") { activity.rows().size == 1 }
        assert(activity.rows().single().contains("-₱50.00")) { activity.rows().toString() }
    }

    @Test
    fun moreThanAPageOfHistoryLoadsOnScrolling() {
        val activity = openHistoryAfterASendAndACashOut(sends = 11)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_transactions)
        waitFor("the first page and the categories") { list.adapter!!.itemCount == 10 && activity.chip("Send Money") != null }
        list.scrollToPosition(9)
        waitFor("the second page") { list.adapter!!.itemCount == 12 }
        list.scrollToPosition(11) // the end of the last page: nothing more loads, so no spinner shows
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_more_transactions).visibility)
    }

    private fun TransactionHistoryActivity.openRow(text: String): View {
        waitFor("the row \"$text\"") { rows().any { it.contains(text) } }
        val rv = findViewById<RecyclerView>(R.id.recycler_transactions)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { visibleTexts(it).any { t -> t.contains(text) } }.performClick()
        waitFor("the details") { shown<android.app.Dialog> { it.findViewById<View>(R.id.btn_repeat) != null } != null }
        return shown<android.app.Dialog> { it.findViewById<View>(R.id.btn_repeat) != null }!!.window!!.decorView
    }

    @Test
    fun aTransactionsDetailsAreShown() {
        val activity = openHistoryAfterASendAndACashOut()
        val details = activity.openRow("Cash Out")
        val texts = visibleTexts(details)
        assert(texts.containsAll(listOf("Cash out via Corner Store", "Corner Store", "₱ 100.00", "₱ 20.00", "PENDING"))) { texts.toString() }
    }

    @Test
    fun aPastSendIsRepeatedThroughTheCheckout() {
        val activity = openHistoryAfterASendAndACashOut()
        val details = activity.openRow("Send Money")
        details.findViewById<View>(R.id.btn_repeat).performClick()
        val started = shadowOf(activity).nextStartedActivity
        val tx = Robolectric.buildActivity(TransactionActivity::class.java, started).setup().get()
        waitFor("the form") { visibleTexts(tx.window.decorView).contains("Next") }
        tx.findViewById<View>(R.id.btn_next).performClick()
        waitFor("the summary") { visibleTexts(tx.window.decorView).contains("Transaction Summary") }
        tx.findViewById<View>(R.id.btn_next).performClick()
        waitFor("the OTP") { standIn.backend.lastOtp("09171112222") != null && visibleTexts(tx.window.decorView).contains("Resend code") }
        tx.findViewById<android.widget.EditText>(R.id.pv_passcode).setText(standIn.backend.lastOtp("09171112222"))
        tx.findViewById<View>(R.id.btn_next).performClick()
        waitFor("the receipt of the new send") { visibleTexts(tx.window.decorView).let { it.contains("Ben") && it.contains("1,280.00") } }
    }

    @Test
    fun aStartDateAfterTheEndDateIsRefusedAndTheListKept() {
        val activity = openHistoryAfterASendAndACashOut()
        activity.filter(startDay = 1)
        waitFor("the invalid-range dialog") { shown<android.app.Dialog> { visibleTexts(it.window!!.decorView).contains(activity.getString(R.string.error_invalid_date_range)) } != null }
        assertEquals(2, activity.rows().size)
    }
}
