/*
 * Walks three side routes of checkout under Robolectric against a backend that the rule seeds with
 * configWithAna. CheckoutSteps supplies the logged-in launch, the checkout screen, form filling
 * and the OTP and MPIN steps, while seeText and tap work by visible text. The tests check what the
 * screens show, the intent a click starts, or the balance the backend holds afterwards.
 */
package net.dorromex.transaction_form.presentation

import net.dorromex.app.R
import net.dorromex.send_money.presentation.SendMoneyActivity
import net.dorromex.transaction_form.presentation.CheckoutSteps.checkout
import net.dorromex.transaction_form.presentation.CheckoutSteps.fillForm
import testsupport.seeText
import testsupport.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInBackendRule
import testsupport.configWithAna
import testsupport.waitFor

/** Area I: the checkout's side routes (over-the-counter instructions, no-account send, RFID locations) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CheckoutRoutesJobsTest {
    /**
     * JUnit builds a new instance per test, so each test starts from the same seed.
     */
    @get:Rule
    val standIn = StandInBackendRule(configWithAna())

    @Test
    fun overTheCounterInstructionsShowTheNearestOutletsAndOpenTheMap() {
        val cashOut = CheckoutSteps.openLoggedIn(net.dorromex.cash_out.presentation.CashOutActivity::class.java)
        val location = cashOut.getSystemService(android.location.LocationManager::class.java)
        // The provider and the location permissions are set before checkout, so the instructions
        // screen can read the location simulated below.
        shadowOf(location).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true)
        shadowOf(cashOut.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        tap(cashOut, "Corner Store")
        val checkout = checkout(cashOut)
        fillForm(checkout, "100")
        CheckoutSteps.toOtp(checkout, "Total amount")
        CheckoutSteps.enterOtp(checkout, CheckoutSteps.MPIN)
        seeText(checkout, "Please claim the following Cash Out")
        // The device is in Quezon City: the partner's outlets come nearest first
        shadowOf(checkout.getSystemService(android.location.LocationManager::class.java)).simulateLocation(
            android.location.Location(android.location.LocationManager.NETWORK_PROVIDER).apply { latitude = 14.67; longitude = 121.04 })
        val outlets = checkout.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_locations)
        // Exactly two outlets are listed for that location, the nearest first.
        waitFor("the nearby outlets") { outlets.childCount == 2 }
        assertEquals("Corner Store - Demo Ave.", outlets.getChildAt(0).findViewById<android.widget.TextView>(R.id.tv_merchant_name).text.toString())
        outlets.getChildAt(0).performClick()
        // The click starts a chooser; the map intent is its EXTRA_INTENT, read with the
        // class-typed getParcelableExtra.
        val map = shadowOf(checkout).nextStartedActivity.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
        // The query carries the outlet's address URL-encoded, with 0,0 as the coordinates.
        assertEquals("geo:0,0?q=2%20Demo%20Ave.%2C%20Quezon%20City", map.data.toString())
    }

    @Test
    fun sendToANumberWithoutAnAccountGivesAPickUpCode() {
        val send = CheckoutSteps.openLoggedIn(SendMoneyActivity::class.java)
        val checkout = checkout(send, "Send to a DorroMex mobile number")
        fillForm(checkout, "09175556666", "300", "rent")
        // A number with no account shows this notice, and the next button goes on from it.
        seeText(checkout, "This number has no account yet")
        checkout.findViewById<android.view.View>(R.id.btn_next).performClick()
        CheckoutSteps.toOtp(checkout, "300")
        CheckoutSteps.enterOtp(checkout, CheckoutSteps.MPIN) // the stand-in takes the MPIN there too
        seeText(checkout, "Pick-up code")
        // The balance comes from the backend, so it checks the debit the server made, not what the
        // screen shows.
        assertEquals(1200.0, standIn.backend.balanceOf(CheckoutSteps.MOBILE), 0.001)
    }

    @Test
    fun whereToGetOrLoadAnRfidStickerListsItsLocations() {
        val home = CheckoutSteps.openLoggedIn(net.dorromex.dashboard.presentation.DashboardActivity::class.java)
        // Selecting the bottom-nav item switches the dashboard to the RFID screen.
        home.binding.bottomNav.selectedItemId = R.id.rfidFragment
        val providers = { home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_tollway) }
        waitFor("the toll providers") { (providers()?.adapter?.itemCount ?: 0) > 0 }
        // Measured and laid out by hand, so holders get bound; without it the holder at 0 is null
        // and the !! throws.
        providers().run { measure(1080, 4000); layout(0, 0, 1080, 4000); findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        var form: android.content.Intent? = null
        // Drains started intents until TransactionActivity; the var is filled inside the lambda.
        waitFor("the toll load form") { form = generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == TransactionActivity::class.java.name }; form != null }
        // Built from the started intent, so the form gets the extras the dashboard put in it.
        val checkout = Robolectric.buildActivity(TransactionActivity::class.java, form).setup().get()
        tap(checkout, "Where to use RFID")
        seeText(checkout, "Autosweep customer service center, Alabang toll plaza")
        tap(checkout, "Easytrip")
        seeText(checkout, "Easytrip lane booth, Dau toll plaza")
        // Tapping a location closes the list and returns to the form.
        tap(checkout, "Easytrip lane booth, Dau toll plaza") // a location closes the list
        seeText(checkout, "Where to use RFID")
    }
}
