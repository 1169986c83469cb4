package net.dorromex.transaction_form.presentation

import net.dorromex.app.R
import net.dorromex.send_money.presentation.SendMoneyActivity
import net.dorromex.transaction_form.presentation.CheckoutSteps.checkout
import net.dorromex.transaction_form.presentation.CheckoutSteps.fillForm
import net.dorromex.transaction_form.presentation.CheckoutSteps.seeText
import net.dorromex.transaction_form.presentation.CheckoutSteps.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.StandInBackendRule
import testsupport.logIn

/** Area I: the checkout's side routes (no-account send, RFID locations) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CheckoutRoutesJobsTest {
    @get:Rule
    val standIn = StandInBackendRule(CheckoutSteps.config())

    @Test
    fun i9SendToANumberWithoutAnAccountGivesAPickUpCode() {
        logIn(CheckoutSteps.MOBILE, CheckoutSteps.MPIN)
        val send = Robolectric.buildActivity(SendMoneyActivity::class.java).setup().get()
        tap(send, "Send to a DorroMex mobile number")
        val checkout = checkout(send)
        fillForm(checkout, "09175556666", "300", "rent")
        seeText(checkout, "This number has no account yet")
        checkout.findViewById<android.view.View>(R.id.btn_next).performClick()
        CheckoutSteps.toOtp(checkout, "300")
        CheckoutSteps.enterOtp(checkout, CheckoutSteps.MPIN) // the stand-in takes the MPIN there too
        seeText(checkout, "Pick-up code")
        assertEquals(1200.0, standIn.backend.balanceOf(CheckoutSteps.MOBILE), 0.001)
    }
}
