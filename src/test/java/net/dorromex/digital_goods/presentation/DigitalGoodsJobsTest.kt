package net.dorromex.digital_goods.presentation

import net.dorromex.transaction_form.presentation.CheckoutSteps
import net.dorromex.transaction_form.presentation.CheckoutSteps.checkout
import net.dorromex.transaction_form.presentation.CheckoutSteps.confirm
import testsupport.edits
import net.dorromex.transaction_form.presentation.CheckoutSteps.later
import net.dorromex.transaction_form.presentation.CheckoutSteps.fillForm
import testsupport.seeText
import testsupport.tap
import testsupport.texts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInBackendRule
import testsupport.configWithAna
import testsupport.waitFor

/** Area F: buy load and digital goods, after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class DigitalGoodsJobsTest {
    @get:Rule
    val standIn = StandInBackendRule(configWithAna())

    /**
     * Steps follow the order a person takes: provider row, then promo, then checkout opened from
     * the goods screen. summaryShows is the text confirm expects on the summary, "Total amount"
     * unless a test passes its own.
     */
    private fun buy(provider: String, promo: String, mobile: String, summaryShows: String = "Total amount") {
        val goods = CheckoutSteps.openLoggedIn(WeldeLinActivity::class.java)
        tap(goods, provider)
        tap(goods, promo)
        val checkout = checkout(goods)
        fillForm(checkout, mobile)
        confirm(checkout, summaryShows, standIn.backend)
        seeText(checkout, mobile) // the receipt names the number loaded
    }

    @Test
    fun loadProvidersComeFromTheServer() {
        val activity = CheckoutSteps.openLoggedIn(WeldeLinActivity::class.java)
        seeText(activity, "Sample Telco")
        seeText(activity, "Game Credits Co.")
    }

    @Test
    fun buyMobileLoad() {
        // Passing "₱ 0.00" replaces the helper's default, so confirm looks for the fee line rather
        // than "Total amount".
        buy("Sample Telco", "L50", "09181234567", summaryShows = "₱ 0.00") // the load's own fee, as charged
        assertEquals(1450.0, standIn.backend.balanceOf(CheckoutSteps.MOBILE), 0.001)
    }

    @Test
    fun buyAGamingPin() {
        buy("Game Credits Co.", "GC100", "09181234567")
        assertEquals(1400.0, standIn.backend.balanceOf(CheckoutSteps.MOBILE), 0.001)
    }

    @Test
    fun buyAnotherDigitalGood() {
        buy("Stream Voucher", "SV1", "09181234567")
        assertEquals(1351.0, standIn.backend.balanceOf(CheckoutSteps.MOBILE), 0.001)
    }

    @Test
    fun viewAllLoadProvidersAndSearchThem() {
        val goods = CheckoutSteps.openLoggedIn(WeldeLinActivity::class.java)
        tap(goods, "View all") // only the mobile load row has more than four providers
        // The search field is the only editable view looked for, so the wait ends as soon as any
        // EditText exists in the window.
        waitFor("the providers' search") { goods.window.decorView.edits().isNotEmpty() }
        seeText(goods, "Sample Telco")
        // Of the two row titles, only "Mobile load" may be on screen, and only once, so the full
        // list has replaced the goods rows.
        assertEquals(listOf("Mobile load"), texts(goods).filter { it in listOf("Mobile load", "Gaming pins") }) // the list's title
        val search = goods.window.decorView.edits().first()
        "Pinoy".forEach { search.append(it.toString()) } // typed a letter at a time
        later()
        // Passes only when the filtered list both shows "Pinoy Cell" and has dropped "Sample
        // Telco"; the failure message lists the texts seen at that moment.
        waitFor("only the matching provider in ${texts(goods)}") { texts(goods).contains("Pinoy Cell") && !texts(goods).contains("Sample Telco") }
    }
}
