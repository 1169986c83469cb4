package net.dorromex.pay_bills.presentation

import net.dorromex.app.R
import net.dorromex.transaction_form.presentation.CheckoutSteps
import net.dorromex.transaction_form.presentation.CheckoutSteps.checkout
import net.dorromex.transaction_form.presentation.CheckoutSteps.confirm
import net.dorromex.transaction_form.presentation.CheckoutSteps.edits
import net.dorromex.transaction_form.presentation.CheckoutSteps.fillForm
import net.dorromex.transaction_form.presentation.CheckoutSteps.later
import net.dorromex.transaction_form.presentation.CheckoutSteps.seeText
import net.dorromex.transaction_form.presentation.CheckoutSteps.tap
import net.dorromex.transaction_form.presentation.CheckoutSteps.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.StandInBackendRule
import testsupport.logIn
import testsupport.waitFor

/** Area E: pay bills, after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class PayBillsJobsTest {
    @get:Rule
    val standIn = StandInBackendRule(CheckoutSteps.config())

    @Test
    fun billerCategoriesComeFromTheServer() {
        logIn(CheckoutSteps.MOBILE, CheckoutSteps.MPIN)
        val activity = Robolectric.buildActivity(PayBillsActivity::class.java).setup().get()
        tap(activity, "Water")
        seeText(activity, "Stand-in Water District")
        assertFalse(texts(activity).contains("Sample Power Co."))
    }

    @Test
    fun searchBillersByName() {
        logIn(CheckoutSteps.MOBILE, CheckoutSteps.MPIN)
        val bills = Robolectric.buildActivity(PayBillsActivity::class.java).setup().get()
        seeText(bills, "Electricity")
        bills.findViewById<android.view.View>(R.id.et_search).performClick()
        waitFor("the search field") { bills.window.decorView.edits().isNotEmpty() }
        Thread.sleep(400) // a person types after the first list shows
        bills.window.decorView.edits().first().setText("Demo")
        later()
        waitFor("only the matching biller in ${texts(bills)}") { texts(bills).contains("Demo Electric Coop") && !texts(bills).contains("Sample Power Co.") }
    }

    @Test
    fun payABill() {
        logIn(CheckoutSteps.MOBILE, CheckoutSteps.MPIN)
        val bills = Robolectric.buildActivity(PayBillsActivity::class.java).setup().get()
        tap(bills, "Electricity")
        tap(bills, "Sample Power Co.")
        val checkout = checkout(bills)
        fillForm(checkout, "1234567890", "Ana Cruz", "200")
        confirm(checkout, "₱ 215.00", standIn.backend)
        seeText(checkout, "Sample Power Co.")
        assertEquals(1285.0, standIn.backend.balanceOf(CheckoutSteps.MOBILE), 0.001)
    }
}
