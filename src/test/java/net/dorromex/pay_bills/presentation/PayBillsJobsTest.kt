/*
 * Tests the pay-bills flows after a real log-in: biller categories, search, favourites, bill
 * reminders and payment. Each test opens the screen through CheckoutSteps.openLoggedIn and finds
 * views by their text with the testsupport helpers. Payments go through the checkout and confirm
 * helpers, and the test then checks the balance that the backend holds. Screens that must show
 * saved state are rebuilt as new PayBillsActivity instances, so what they show comes from the
 * server and not from the old screen. The seeded balance is 1,500.00, and each payment assertion
 * subtracts the confirmed total from it.
 */
package net.dorromex.pay_bills.presentation

import net.dorromex.app.R
import net.dorromex.transaction_form.presentation.CheckoutSteps
import net.dorromex.transaction_form.presentation.CheckoutSteps.checkout
import net.dorromex.transaction_form.presentation.CheckoutSteps.confirm
import testsupport.edits
import net.dorromex.transaction_form.presentation.CheckoutSteps.fillForm
import net.dorromex.transaction_form.presentation.CheckoutSteps.later
import testsupport.seeText
import testsupport.tap
import testsupport.texts
import testsupport.withText
import testsupport.clickable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.StandInBackendRule
import testsupport.configWithAna
import testsupport.waitFor

/** Area E: pay bills, after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class PayBillsJobsTest {
    /**
     * configWithAna seeds the one logged-in user shared by all tests here.
     */
    @get:Rule
    val standIn = StandInBackendRule(configWithAna())

    @Test
    fun billerCategoriesComeFromTheServer() {
        // Selecting the Water category should show only water billers, so an electricity biller
        // must be absent.
        val activity = CheckoutSteps.openLoggedIn(PayBillsActivity::class.java)
        tap(activity, "Water")
        seeText(activity, "Stand-in Water District")
        assertFalse(texts(activity).contains("Sample Power Co."))
    }

    @Test
    fun searchBillersByName() {
        val bills = CheckoutSteps.openLoggedIn(PayBillsActivity::class.java)
        seeText(bills, "Electricity")
        bills.findViewById<android.view.View>(R.id.et_search).performClick()
        // The search field's EditText exists only after et_search is tapped, so the text is set
        // only once it shows up.
        waitFor("the search field") { bills.window.decorView.edits().isNotEmpty() }
        Thread.sleep(400) // a person types after the first list shows
        bills.window.decorView.edits().first().setText("Demo")
        later()
        // The wait message prints the current texts so a failure shows what was listed.
        waitFor("only the matching biller in ${texts(bills)}") { texts(bills).contains("Demo Electric Coop") && !texts(bills).contains("Sample Power Co.") }
    }

    @Test
    fun payBillsOpensFromTheDashboard() {
        val home = CheckoutSteps.openLoggedIn(net.dorromex.dashboard.presentation.DashboardActivity::class.java)
        // Waiting for the balance makes sure the dashboard has loaded before its services are
        // tapped.
        waitFor("the balance") { home.findViewById<android.widget.TextView>(R.id.tv_balance)?.text?.contains("1,500.00") == true }
        Thread.sleep(500); later()
        tap(home, "Pay Bills")
        waitFor("pay bills to start") { org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null }
        val started = org.robolectric.Shadows.shadowOf(home).nextStartedActivity
        // The started Intent names the activity class as a string, and it is built with that
        // Intent so that its extras are kept.
        val bills = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<android.app.Activity>, started).setup().get()
        assertEquals(PayBillsActivity::class.java, bills.javaClass)
        seeText(bills, "Electricity")
    }

    @Test
    fun addAFavouriteBillerThroughItsFormThenPayIt() {
        val bills = CheckoutSteps.openLoggedIn(PayBillsActivity::class.java)
        // The first child of the favourites row is the add entry, not a saved favourite.
        val row = bills.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_favorites)
        waitFor("the add entry") { row.childCount > 0 }
        row.getChildAt(0).performClick()
        tap(bills, "Sample Power Co.")
        val form = checkout(bills)
        waitFor("the favourite's form in ${texts(form)} ${CheckoutSteps.dialogTexts()}") { form.window.decorView.edits().size >= 3 }
        // zip pairs fields in screen order, namely account number, name and amount, and stops at
        // the shorter list. Fields beyond the third are left untouched.
        form.window.decorView.edits().zip(listOf("1234567890", "Ana Cruz", "200")).forEach { (f, v) -> f.setText(v) }
        form.findViewById<android.view.View>(R.id.btn_next).performClick()
        waitFor("the saved favourite in ${CheckoutSteps.dialogTexts()}") { "Biller Saved" in CheckoutSteps.dialogTexts() }
        // The saved dialog must show exactly these three texts, in this order.
        assertEquals(listOf("Biller Saved", "The biller was added to your favorites.", "Got it"), CheckoutSteps.dialogTexts())
        // A new screen loads the favourites again, so "Ana Cruz" appears only if the save reached
        // the server.
        val again = Robolectric.buildActivity(PayBillsActivity::class.java).setup().get()
        tap(again, "Ana Cruz")
        val checkout = checkout(again)
        waitFor("the prefilled form in ${texts(checkout)}") { checkout.window.decorView.edits().size >= 3 }
        // Destructuring takes the first three fields. The wait above ensures at least three exist.
        val (account, _, amount) = checkout.window.decorView.edits()
        assertEquals("1234567890", account.text.toString())
        // Tapping delete asks first, and the "No" answer keeps the favourite, which the last line
        // checks.
        checkout.findViewById<android.view.View>(R.id.delete_button).performClick() // Remove this favourite? No
        org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView.withText("No")!!.clickable().performClick()
        amount.setText("300")
        tap(checkout, "Proceed to payment")
        // A 300 bill is confirmed at 315.00. The balance is then 1500 less 315, which is 1185.
        confirm(checkout, "₱ 315.00", standIn.backend)
        assertEquals(1185.0, standIn.backend.balanceOf(CheckoutSteps.MOBILE), 0.001)
        seeText(Robolectric.buildActivity(PayBillsActivity::class.java).setup().get(), "Ana Cruz") // still a favourite
    }

    @Test
    fun starABillerInTheSearchThenUnstarItInTheFavouriteBillers() {
        val bills = CheckoutSteps.openLoggedIn(PayBillsActivity::class.java)
        seeText(bills, "Electricity")
        bills.findViewById<android.view.View>(R.id.et_search).performClick()
        // Starring from the search results should add the biller to favourites.
        star(bills, "Sample Power Co.")
        waitFor("the added toast") { ShadowToast.getTextOfLatestToast() == "The biller was added to your favorites." }
        val again = Robolectric.buildActivity(PayBillsActivity::class.java).setup().get()
        seeText(again, "Electricity")
        again.findViewById<android.view.View>(R.id.tv_toggle_favorites).performClick()
        // The same biller, starred again in the favourites view, is removed.
        star(again, "Sample Power Co.")
        waitFor("the removed toast") { ShadowToast.getTextOfLatestToast() == "The biller was removed from your favorites." }
        val third = Robolectric.buildActivity(PayBillsActivity::class.java).setup().get()
        seeText(third, "Electricity")
        third.findViewById<android.view.View>(R.id.tv_toggle_favorites).performClick()
        // The check waits for the refresh to end, so an empty list is not mistaken for one that
        // has not loaded yet.
        waitFor("the favourite billers to load") { third.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing == false }
        assertFalse(texts(third).contains("Sample Power Co."))
    }

    /** Taps the star on the row naming [biller]. */
    private fun star(a: android.app.Activity, biller: String) {
        // Expects the biller's name view to sit directly in the row layout that holds the star
        // button, because the star is looked up from that parent.
        waitFor("the row of $biller in ${texts(a)}") { a.window.decorView.withText(biller) != null }
        (a.window.decorView.withText(biller)!!.parent as android.view.View).findViewById<android.view.View>(R.id.ib_favorite).performClick()
    }

    @Test
    fun createEditAndDeleteABillReminder() {
        // The same favourite is followed from creation through its reminder list, editing and
        // deletion.
        val start = CheckoutSteps.openLoggedIn(PayBillsActivity::class.java)
        openReminders(start)
        // "Create reminder" adds a favourite biller; its form's due day and interval set the reminder.
        tap(start, "Create reminder")
        tap(start, "Sample Power Co.")
        val form = checkout(start)
        waitFor("the favourite's form in ${texts(form)}") { form.window.decorView.edits().size >= 5 }
        val fields = form.window.decorView.edits()
        // Four values fill the first four fields, namely account, name, amount and due day 15. The
        // fifth field is the interval, and it is set through a popup.
        fields.zip(listOf("1234567890", "Ana Cruz", "250", "15")).forEach { (f, v) -> f.setText(v) }
        fields[4].performClick()
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        // The menu item is found by its title, and the popup's listener is called with it
        // directly.
        org.robolectric.Shadows.shadowOf(menu).onMenuItemClickListener.onMenuItemClick((0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title.toString() == "Notify me on the payment due date only" })
        form.findViewById<android.view.View>(R.id.btn_next).performClick()
        waitFor("the saved favourite in ${CheckoutSteps.dialogTexts()}") { "Biller Saved" in CheckoutSteps.dialogTexts() }
        val home = Robolectric.buildActivity(PayBillsActivity::class.java).setup().get()
        repeat(2) { // open the favourite, back, and open it again before the row is fetched anew
            val saved = checkout(home, "Ana Cruz")
            // The interval field must show the saved choice each time the favourite reopens.
            waitFor("the saved interval in ${texts(saved)}") { saved.window.decorView.edits().getOrNull(4)?.text.toString() == "Notify me on the payment due date only" }
            saved.finish()
        }
        val bills = Robolectric.buildActivity(PayBillsActivity::class.java).setup().get()
        openReminders(bills)
        seeText(bills, "Sample Power Co.") // the list, which the server keeps
        seeText(bills, "Notify me on the payment due date only")
        // The nav host is kept so that the edit fragment can be reached after navigation.
        val host = (bills as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        tap(bills, "Sample Power Co.")
        // The saved amount of 250 comes back formatted as 250.00.
        waitFor("the saved reminder") { bills.findViewById<android.widget.EditText>(R.id.edt_amount)?.text.toString() == "250.00" }
        bills.findViewById<android.widget.EditText>(R.id.edt_amount).setText("")
        tap(bills, "Save changes") // with no amount nothing is saved, and the form stays
        seeText(bills, "Save changes")
        // The edit changes the bill number, the mobile number, the amount and the due day, and the
        // next line changes the interval.
        fillReminder(bills, "1234567899", "09171112222", "300", day = 20)
        bills.findViewById<android.widget.Spinner>(R.id.reminder_interval_spinner).setSelection(2)
        tap(bills, "Save changes")
        // The primary navigation fragment of the host's child manager is the destination that is
        // showing, here the create/edit fragment.
        val edit = host.childFragmentManager.primaryNavigationFragment as net.dorromex.pay_bills.presentation.reminder.create_edit.CreateEditReminderFragment
        // The test waits for the view model's success flag before going back, so the list reloads
        // after the edit is stored.
        waitFor("the edit to be saved") { edit.viewModel.editSuccessLive.value == true }
        bills.onBackPressedDispatcher.onBackPressed()
        seeText(bills, "1234567899")
        seeText(bills, "Every 15th of the month")
        tap(bills, "Sample Power Co.")
        seeText(bills, "Save changes")
        tap(bills, "Delete")
        // Picks the showing confirmation dialog that has a "Delete" button, as opposed to the
        // screen's own Delete.
        val confirm = org.robolectric.shadows.ShadowDialog.getShownDialogs().last { it.isShowing && it.window!!.decorView.withText("Delete") != null }
        confirm.window!!.decorView.withText("Delete")!!.performClick()
        waitFor("the empty list in ${texts(bills)}") { texts(bills).contains("Create reminder") && !texts(bills).contains("Sample Power Co.") }
    }

    /** The reminder list opens from the more-options menu of the pay bills toolbar. */
    private fun openReminders(bills: android.app.Activity) {
        // Waiting for the category list makes sure the toolbar menu is ready before it is opened.
        seeText(bills, "Electricity")
        bills.findViewById<android.view.View>(R.id.more_option_button).performClick()
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        // The reminders entry is the first item of the more-options popup.
        org.robolectric.Shadows.shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        seeText(bills, "Bill reminders")
    }

    private fun fillReminder(a: android.app.Activity, billNo: String, mobile: String, amount: String, day: Int) {
        a.findViewById<android.widget.EditText>(R.id.edt_bill_no).setText(billNo)
        a.findViewById<android.widget.EditText>(R.id.edt_mobile_or_email).setText(mobile)
        a.findViewById<android.widget.EditText>(R.id.edt_amount).setText(amount)
        a.findViewById<android.view.View>(R.id.edt_payment_due_day).performClick()
        // Picks the date picker opened by the due-day field. It keeps the picker's year and month
        // and changes only the day.
        val picker = org.robolectric.shadows.ShadowDialog.getShownDialogs().last { it is android.app.DatePickerDialog } as android.app.DatePickerDialog
        picker.datePicker.updateDate(picker.datePicker.year, picker.datePicker.month, day)
        // Pressing the positive button commits the day to the form.
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun payABill() {
        val bills = CheckoutSteps.openLoggedIn(PayBillsActivity::class.java)
        tap(bills, "Electricity")
        tap(bills, "Sample Power Co.")
        val checkout = checkout(bills)
        fillForm(checkout, "1234567890", "Ana Cruz", "200")
        // A 200 bill is confirmed at 215.00, and the balance becomes 1500 less 215, which is 1285.
        confirm(checkout, "₱ 215.00", standIn.backend)
        seeText(checkout, "Sample Power Co.")
        assertEquals(1285.0, standIn.backend.balanceOf(CheckoutSteps.MOBILE), 0.001)
    }
}
