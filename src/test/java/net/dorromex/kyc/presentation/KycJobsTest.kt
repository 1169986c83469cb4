package net.dorromex.kyc.presentation

import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessaging
import net.dorromex.app.R
import net.dorromex.core.constant.KycLevel
import net.dorromex.dashboard.presentation.DashboardActivity
import net.dorromex.kyc.constant.KycFlow
import net.dorromex.kyc.presentation.level2.address.AddressFormFragment
import net.dorromex.kyc.presentation.level2.source_fund.TalroRixFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import standin.backend.Config
import testsupport.StandInBackendRule
import testsupport.clickable
import testsupport.destination
import testsupport.logIn
import testsupport.mpinScreenOf
import testsupport.setNewMpin
import testsupport.tap
import testsupport.typeMpin
import testsupport.visibleTexts
import testsupport.waitFor
import testsupport.withText

/** Area L: account verification and upgrade, after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w360dp-h800dp")
class KycJobsTest {
    /**
     * The token is read synchronously from the messaging token task. Every seeded user lists it as
     * a paired device, so log-ins in this run come from a paired device.
     */
    private val device: String = FirebaseMessaging.getInstance().token.result
    /**
     * Three seed users: Ana with no wallet level set (the tests find her at BASIC), a user with
     * three security questions whose answers the forgot-MPIN tests type, and Ben at wallet level
     * 1. This field is shared, mutable state: one test changes its catalog file and restarts the
     * backend with it.
     */
    private val config = Config().apply {
        users.add(Config.SeedUser().apply { mobile = "09171112222"; pin = "135790"; firstName = "Ana"; pairedDevices = listOf(device) })
        users.add(Config.SeedUser().apply {
            mobile = "09175550000"; pin = "135791"; pairedDevices = listOf(device)
            securityQuestions = listOf("What was the name of your first pet?", "In what city were you born?", "What is your favorite food?")
            securityAnswers = listOf("Fluffy", "Manila", "Adobo")
        })
        users.add(Config.SeedUser().apply {
            mobile = "09173334444"; pin = "246801"; firstName = "Ben"; lastName = "Cruz"; walletLevel = "1"; pairedDevices = listOf(device)
        })
    }

    /**
     * Built from config for each test instance; its backend is reassigned when a test restarts the
     * server.
     */
    @get:Rule
    val standIn = StandInBackendRule(config)

    /**
     * Depth-first search for the first ActionButtonView whose own visibility is VISIBLE. The
     * parents' visibility is not checked, and null comes back when no such view is found.
     */
    private fun View.sdkButton(): View? = when {
        this is com.prinovo.sdk.ui.ActionButtonView && visibility == View.VISIBLE -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).sdkButton() }
        else -> null
    }

    /**
     * Runs every task already queued on the paused main looper, without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the screen lay out again (a list that changed shows its new rows on the next frame). */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

    /** The dashboard has loaded the profile (it stores the KYC level the KYC screens read). */
    private fun dashboard(mobile: String, pin: String): DashboardActivity {
        // Log-in comes first so the dashboard built next loads this user's profile; the wait ends
        // once userFlow holds a value.
        logIn(mobile, pin)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        waitFor("the profile") { dashboard.dashboardViewModel.userFlow.value != null }
        return dashboard
    }

    /**
     * Set by start and read by the recreation test. Activities built straight from another
     * activity's intent do not update it.
     */
    private var controller: org.robolectric.android.controller.ActivityController<KycActivity>? = null

    /**
     * The flow travels as the "bundle_kyc_flow" extra; setup takes the activity through create,
     * start and resume before it is returned.
     */
    private fun start(flow: KycFlow): KycActivity = Robolectric.buildActivity(KycActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), KycActivity::class.java).putExtra("bundle_kyc_flow", flow)).setup().also { controller = it }.get()

    /**
     * Fails with an exception if nav_host_fragment is missing or is not a NavHostFragment.
     */
    private fun KycActivity.nav() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * Polls until the navigation controller's current destination has this id; the failure message
     * names the destination by its resource entry name rather than by its number.
     */
    private fun KycActivity.at(destination: Int) = waitFor("destination ${resources.getResourceEntryName(destination)}") {
        nav().currentDestination?.id == destination
    }

    /**
     * The cast to T is unchecked, so a wrong type argument only fails where the caller uses the
     * result as its concrete fragment type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> KycActivity.screen(): T = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as T

    /**
     * Sets the text in one step with no key events, so text watchers see a single change.
     */
    private fun KycActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** A person opens the drop-down and taps [title]. */
    private fun PopupMenu.pick(title: String) {
        // Waits until an item with exactly this title exists. It then performs the first such
        // item's action with no flags, as a tap would, and runs whatever that posts.
        waitFor("'$title' in the list") { (0 until menu.size()).any { menu.getItem(it).title.toString() == title } }
        val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.title.toString() == title }
        (menu as MenuBuilder).performItemAction(item, 0)
        idle()
    }


    /**
     * Returns the visible texts of the most recent dialog, or null when no dialog has been shown.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { visibleTexts(it) }

    /** The user as the backend now reports it, read through the app's own KYC repository. */
    private fun user() = kotlinx.coroutines.runBlocking {
        org.koin.core.context.GlobalContext.get().get<app.kyc.repository.KycRepository>(org.koin.core.qualifier.named("singleton_defined_in_kyc")).getUser().data!!
    }

    private fun profile() = user().profile

    /** On the ID selection, the camera and files allowed, Verify: the ID screen [idScreen] opens. */
    private fun KycActivity.verifyIdOn(idScreen: Int) {
        // Permissions are granted on the shadow application before Verify is tapped; the helper
        // then waits for the given ID screen.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION)
        findViewById<View>(R.id.btn_verify).performClick()
        at(idScreen)
    }

    /** Ana (level 0) from the upgrade flow's benefits to the personal information form. */
    private fun anaOnPersonalInformation(): KycActivity {
        logIn("09171112222", "135790")
        // The first Upgrade argument is the ID SDK switch, off here; tapping the STANDARD card
        // leads on to the form.
        return start(KycFlow.Upgrade(false, false)).apply {
            tap(this, "Upgrade to STANDARD")
            at(R.id.personalInformationFragment)
        }
    }

    /** Ben (level 1), his profile loaded by the dashboard, on the upgrade flow's [destination] ([idSdk]: the ID SDK's flow). */
    private fun benOn(destination: Int, idSdk: Boolean = false): KycActivity {
        dashboard("09173334444", "246801")
        return start(KycFlow.Upgrade(idSdk, false)).apply {
            // Navigating straight to destination skips every screen before it, so Ben's earlier
            // steps come only from his seeded level and profile.
            nav().navigate(destination)
            at(destination)
        }
    }

    /** On the KYC guide: both agreements ticked, Continue: the personal information form. */
    private fun KycActivity.agreeAndContinue() {
        // performClick toggles a CheckBox, so calling this on a screen whose boxes are already
        // ticked would untick them before Continue.
        findViewById<View>(R.id.cb_tos).performClick()
        findViewById<View>(R.id.cb_policy).performClick()
        findViewById<View>(R.id.btn_continue).performClick()
        at(R.id.personalInformationFragment)
    }

    /** The hosted page's script reports its result through the app's "webview" bridge. */
    private fun KycActivity.pageReportsSuccess() {
        // The bridge object's class is not known to the test, so postMessage(String, String) is
        // found and called by reflection with a SUCCESS event and a fixed transaction reference.
        val bridge = shadowOf(findViewById<WebView>(R.id.web_view)).getJavascriptInterface("webview")
        bridge.javaClass.getMethod("postMessage", String::class.java, String::class.java)
            .invoke(bridge, """{"eventType":"SUCCESS","transactionReference":"ref"}""", "SUCCESS")
    }

    /**
     * DatePickerDialog months count from zero, so updateDate(year, 4, 17) sets 17 May of that year
     * before OK is pressed.
     */
    private fun KycActivity.typeBirthDate(year: Int) {
        findViewById<View>(R.id.et_birth_date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(year, 4, 17); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        idle()
    }

    /**
     * Fills the four text fields directly and sets the birth date through the picker; birthYear
     * alone decides the applicant's age.
     */
    private fun KycActivity.fillPersonalInformation(birthYear: Int) {
        type(R.id.et_first_name, "Ana"); type(R.id.et_middle_name, "Santos"); type(R.id.et_last_name, "Reyes"); type(R.id.et_birth_city, "Manila")
        typeBirthDate(birthYear)
    }

    /** The answer fields of the security questions, once the three chosen questions show. */
    private fun answer(activity: KycActivity, answers: List<String>) {
        // Only rows already laid out in the RecyclerView are searched, and disabled answer fields
        // are skipped. Each poll advances the frames so new rows appear. answers needs at least
        // three entries, matched to the fields top to bottom.
        val list = activity.findViewById<RecyclerView>(R.id.rv_questions)
        fun fields() = (0 until list.childCount).map { list.getChildAt(it).findViewById<EditText>(R.id.et_answer) }.filter { it.isEnabled }
        waitFor("the answer fields") { frames(); fields().size == 3 }
        fields().forEachIndexed { i, field -> field.setText(answers[i]) }
    }

    /** What the hosted page's own script sends to the stand-in (the WebView runs no script under Robolectric). */
    private fun post(url: String, json: String?): String {
        val c = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        if (json != null) {
            c.requestMethod = "POST"; c.doOutput = true; c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }

    @Test
    fun benefitsAndLimitsFromTheDashboardDrawer() {
        val dashboard = dashboard("09171112222", "135790")
        dashboard.findViewById<View>(R.id.btn_upgrade).performClick()
        // Under Robolectric the upgrade tap only records the started intent, so the KYC activity
        // is built from that intent by hand.
        val activity = Robolectric.buildActivity(KycActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        waitFor("the limits") { visibleTexts(activity.window.decorView).containsAll(listOf("Send money", "Monthly incoming", "Upgrade to STANDARD")) }
    }

    @Test
    fun kycGuideShowsTheKycTermsThenPersonalInformation() {
        logIn("09171112222", "135790")
        val activity = start(KycFlow.Upgrade(false, false))
        // The action id moves from the benefits screen to the guide without tapping an upgrade
        // card.
        activity.nav().navigate(R.id.action_benefitsAndLimitationsFragment_to_kyc_guide)
        activity.at(R.id.kycGuideFragment)
        // The first clickable span in the terms line opens a dialog, and choosing English there
        // opens the KYC terms.
        val link = activity.findViewById<TextView>(R.id.tv_agree_to_tos)
        (link.text as android.text.Spanned).getSpans(0, link.text.length, android.text.style.ClickableSpan::class.java).first().onClick(link)
        ShadowDialog.getLatestDialog().window!!.decorView.withText("English")!!.performClick()
        activity.at(R.id.tosKycFragment)
        waitFor("the KYC terms") { visibleTexts(activity.window.decorView).any { it.startsWith("KYC Terms") } }
        // Going back from the terms must return to the guide, where both agreements are then
        // ticked.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.at(R.id.kycGuideFragment)
        activity.agreeAndContinue()
    }

    @Test
    fun personalInformationRaisesTheAccountToStandard() {
        val activity = anaOnPersonalInformation()
        // A 1990 birth date passes the backend's age rule, unlike the underage test further down.
        activity.fillPersonalInformation(1990)
        activity.findViewById<View>(R.id.btn_submit).performClick()
        activity.at(R.id.updateToStandardSuccessFragment)
        assertTrue("Welcome, Ana!" in visibleTexts(activity.window.decorView))
        // The level is read back from the backend, so this checks what was stored and not only the
        // success screen.
        assertEquals(KycLevel.STANDARD, profile().walletLevel)
    }

    @Test
    fun addressFromTheProvinceCityAndBarangayLists() {
        dashboard("09173334444", "246801")
        val activity = start(KycFlow.Upgrade(false, false))
        tap(activity, "Upgrade to PLUS")
        activity.at(R.id.level2InstructionsFragment)
        activity.findViewById<View>(R.id.btn_next).performClick()
        activity.at(R.id.addressFormFragment)
        val address = activity.screen<AddressFormFragment>()
        activity.type(R.id.et_house_number, "12 Rizal St")
        activity.type(R.id.et_zip_code, "1200")
        // Province, city and barangay are picked in that order, and each pick first waits until
        // its item is in the list.
        address.menuProvince.pick("Metro Manila (sample)")
        address.menuCity.pick("Makati City")
        address.menuBarangay.pick("Barangay Makati 2")
        activity.findViewById<View>(R.id.cb_permanent_address).performClick()
        activity.findViewById<View>(R.id.btn_next).performClick()
        activity.at(R.id.talroRixFragment)
        // The barangay code is checked as the backend stored it once the address step has passed.
        assertEquals("137600002", profile().currentBarangayCode)
    }

    @Test
    fun sourceOfFundsFromTheLists() {
        val activity = benOn(R.id.talroRixFragment)
        val funds = activity.screen<TalroRixFragment>()
        // All three menus get a choice before Next, which leads on to the security questions.
        funds.getTalroRixMenu().pick("Salary")
        funds.getNatureOfWorkMenu().pick("Employed")
        funds.getEstimatedTransactionMenu().pick("Below 10,000")
        activity.findViewById<View>(R.id.btn_next).performClick()
        activity.at(R.id.securityQuestionsFragment)
        // sourceIncome holds the picked title as the backend stored it.
        assertEquals("Salary", profile().sourceIncome)
    }

    @Test
    fun aSourceOfFundsTheServerRefusesShowsItsMessageAndCanBeCorrected() {
        val activity = benOn(R.id.talroRixFragment)
        val funds = activity.screen<TalroRixFragment>()
        funds.getTalroRixMenu().pick("Others") // without saying which
        funds.getNatureOfWorkMenu().pick("Employed")
        funds.getEstimatedTransactionMenu().pick("Below 10,000")
        // Gathers the texts of every dialog still showing, fresh on each call.
        fun shown() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { visibleTexts(it.window!!.decorView) }
        // Checked before Next, so an OK dialog found later can only have come from the refusal.
        assertTrue(shown().toString(), shown().none { "OK" in it }) // the lists' loads popped nothing
        activity.findViewById<View>(R.id.btn_next).performClick()
        waitFor("the refusal in ${shown()}") { "Please say what your other source of income is." in shown() }
        // The loading dialog has closed by the time the refusal shows.
        assertTrue(!funds.loadingDialog.value.isShowing)
        // Several dialogs can be showing at once, so the one holding OK is picked rather than the
        // latest.
        ShadowDialog.getShownDialogs().first { it.isShowing && it.window!!.decorView.withText("OK") != null }.window!!.decorView.withText("OK")!!.clickable().performClick()
        // Filling the others field answers the refusal, and the second Next then goes through.
        activity.type(R.id.et_others, "Freelance")
        activity.findViewById<View>(R.id.btn_next).performClick()
        activity.at(R.id.securityQuestionsFragment)
    }

    /**
     * The last showing dialog that holds a question list, or null.
     */
    private fun picker() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<RecyclerView>(R.id.rv_questions) != null }

    private fun questions() = picker()?.findViewById<RecyclerView>(R.id.rv_questions)

    private fun chooseQuestions(activity: KycActivity) = waitFor("the question list") { // a picker opened before the questions arrived is empty: close it and choose again
        // Each poll takes at most one of these steps; the wait ends once the open picker has laid
        // out three or more rows.
        when {
            questions() == null -> activity.findViewById<View>(R.id.btn_choose_questions).performClick()
            questions()!!.adapter?.itemCount == 0 -> picker()!!.dismiss()
        }
        (questions()?.childCount ?: 0) >= 3
    }

    @Test
    fun threeSecurityQuestionsChosenAndAnswered() {
        // Declared var because recreation hands back a new activity instance.
        var activity = benOn(R.id.securityQuestionsFragment)
        chooseQuestions(activity)
        // Turning the phone re-creates the screen: the picker closes, and its button opens it again.
        controller!!.recreate(); idle()
        // The old activity is gone after recreate, so later helpers must use the instance the
        // controller now holds.
        activity = controller!!.get()
        // No picker may survive the recreation.
        assertNull(picker())
        chooseQuestions(activity)
        // The first three rows are tapped, idling after each so one choice registers before the
        // next tap.
        val list = questions()!!
        (0 until 3).forEach { list.getChildAt(it).performClick(); idle() }
        answer(activity, listOf("Fluffy", "Manila", "Adobo"))
        activity.findViewById<View>(R.id.btn_next).performClick()
        activity.at(R.id.idVerificationSelectionFragment)
        // securityQuestionsSubmitted is the backend's flag, read through the repository.
        assertTrue(user().securityQuestionsSubmitted)
    }

    @Test
    fun aTickedQuestionStaysOnItsOwnRowWhenTheLongListScrolls() {
        // Reads the catalog relative to the working directory and appends questions with ids 6 to
        // 30, 25 more, so the list is long enough to scroll and recycle rows.
        val catalog = com.google.gson.JsonParser.parseString(java.io.File("stubs/backend/catalog.json").readText()).asJsonObject
        (6..30).forEach { id -> catalog.getAsJsonArray("securityQuestions").add(com.google.gson.JsonObject().apply { addProperty("id", id); addProperty("question", "Question $id?") }) }
        // The new catalog goes to a temporary file, and the backend is stopped and started again
        // with port 0 and this config.
        config.catalogFile = java.io.File.createTempFile("catalog", ".json").apply { deleteOnExit(); writeText(catalog.toString()) }.path
        standIn.backend.stop()
        standIn.backend = standin.backend.StandInBackend.start(0, config)
        // BASE_URL is repointed so the app's calls reach the new server.
        net.dorromex.core.constant.CoreConstants.BASE_URL = standIn.backend.baseUrl()
        chooseQuestions(benOn(R.id.securityQuestionsFragment))
        val list = questions()!!
        // The first row is ticked and the list is scrolled 5000 pixels down. Every row then on
        // screen must be unticked, so a recycled row may not keep the tick of the row it showed
        // before.
        list.getChildAt(0).performClick(); idle()
        list.scrollBy(0, 5000); idle()
        assertTrue((0 until list.childCount).none { (list.getChildAt(it) as android.widget.CheckBox).isChecked })
    }

    /** The back camera sees an ID card (a light card on a dark table), the front one a face, and the phone has motion sensors. */
    private fun camerasSeeAnIdCardAndAFace(faceLeft: Int) {
        // Back frame, 720 by 1280: a dark grey ground, a light rounded 600 by 380 card from (60,
        // 450), and a blue block inside the card's top-left.
        val frame = java.awt.image.BufferedImage(720, 1280, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val g = frame.createGraphics()
        g.color = java.awt.Color(40, 40, 40); g.fillRect(0, 0, 720, 1280)
        g.color = java.awt.Color(235, 235, 225); g.fillRoundRect(60, 450, 600, 380, 30, 30)
        g.color = java.awt.Color(60, 90, 160); g.fillRect(100, 490, 150, 190)
        g.dispose()
        // The frame reaches the camera through a temporary PNG whose path is held in a system
        // property.
        System.setProperty("standin.camera.image.back", picture(frame))
        val face = java.awt.image.BufferedImage(720, 1280, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val f = face.createGraphics()
        f.color = java.awt.Color(70, 80, 90); f.fillRect(0, 0, 720, 1280)
        // The face is a 520 by 700 oval starting at x = faceLeft, with the eyes and mouth placed
        // relative to it. With the default 100 it spans x 100 to 620 inside the 720-wide frame;
        // with -60 it spans -60 to 460 and crosses the left edge.
        f.color = java.awt.Color(224, 172, 140); f.fillOval(faceLeft, 270, 520, 700)
        f.color = java.awt.Color(40, 30, 30); f.fillOval(faceLeft + 130, 500, 70, 40); f.fillOval(faceLeft + 320, 500, 70, 40); f.fillRect(faceLeft + 190, 760, 140, 24)
        f.dispose()
        System.setProperty("standin.camera.image.front", picture(face))
        // The package manager reports both a back and a front camera.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager)
            .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true)
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager)
            .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FRONT, true)
        // Adds an accelerometer and a gravity sensor to the shadow sensor manager.
        motionSensors.forEach { sensors().addSensor(ShadowSensor.newInstance(it)) }
    }

    /**
     * Writes the image as a PNG to a temporary file, deleted when the JVM exits, and returns its
     * path.
     */
    private fun picture(image: java.awt.image.BufferedImage): String {
        val file = java.io.File.createTempFile("camera", ".png").apply { deleteOnExit() }
        javax.imageio.ImageIO.write(image, "png", file)
        return file.path
    }

    private val motionSensors = listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GRAVITY)
    private fun sensors() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(SensorManager::class.java))

    /** Time passes with the phone held still and upright: its motion sensors read gravity alone. */
    private fun heldStill() {
        // Advances the clock 50 ms, then sends each motion sensor 9.81 on the y axis (along the
        // screen's long side) and zero on the other two: gravity alone with the phone upright.
        frames()
        val manager = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(SensorManager::class.java)
        motionSensors.map { manager.getDefaultSensor(it) }.forEach {
            sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(it, floatArrayOf(0f, 9.81f, 0f)).build(), it)
        }
    }

    /** A person follows the SDK's screens with the phone held still, starting each step, accepting each review and trying again after a refusal, until [done]. */
    private fun KycActivity.followTheSdk(done: () -> Boolean) {
        // Polls for up to 60 seconds, ending when done returns true. Start is tapped only when the
        // visible texts changed since the last poll, so one screen is not started twice.
        var seen = listOf<String>()
        waitFor("the SDK's result", 60_000) {
            heldStill()
            val texts = visibleTexts(window.decorView)
            if (texts != seen && "Start" in texts) window.decorView.withText("Start")!!.clickable().performClick()
            // Null when no visible SDK button exists, in which case neither button step runs.
            val button = window.decorView.sdkButton() as com.prinovo.sdk.ui.ActionButtonView?
            if ("Review image" in texts && button?.state == com.prinovo.sdk.ui.ActionButtonView.ButtonState.APPROVE) button.performClick()
            if (button?.state == com.prinovo.sdk.ui.ActionButtonView.ButtonState.REFRESH) button.performClick() // tries again after a refusal
            seen = texts
            done()
        }
    }

    /** From the level-2 ID selection with the ID SDK switched on, the cameras seeing an ID card and a face. */
    private fun inTheSdk(faceLeft: Int = 100, block: (KycActivity) -> Unit) {
        // The remote-config default switches the SDK on. The finally block switches it off and
        // clears both camera properties even when the block fails, so later tests start without
        // them.
        val remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(mapOf<String, Any>("useAu10tixSDK" to true))
        try {
            camerasSeeAnIdCardAndAFace(faceLeft)
            // faceLeft only moves the face in the front frame; the default 100 keeps it whole.
            val activity = benOn(R.id.idVerificationSelectionFragment, idSdk = true)
            activity.verifyIdOn(R.id.prinovoSDKFragment)
            block(activity)
        } finally {
            remoteConfig.setDefaultsAsync(mapOf<String, Any>("useAu10tixSDK" to false))
            listOf("back", "front").forEach { System.clearProperty("standin.camera.image.$it") }
        }
    }

    /**
     * The SDK's own flow (its token from the stand-in; its settings, document checks, liveness and processing from the
     * partner API the token names): the back camera sees an ID card, front then back, and the front camera a face for
     * the liveness selfie; the processed request is submitted and the account is raised to PLUS.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sdkCapturesTheIdAndASelfieAndRaisesTheAccountToPlus() = inTheSdk { activity ->
        activity.followTheSdk { activity.nav().currentDestination?.id != R.id.prinovoSDKFragment }
        // Leaving the SDK screen ends the loop; the success screen and the PLUS level are checked
        // afterwards.
        activity.at(R.id.level2SuccessFragment)
        assertEquals(KycLevel.PLUS, profile().walletLevel)
    }

    /** A selfie whose face touches the picture's edge fails the partner's liveness check, so the ID is not processed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFaceAtThePicturesEdgeFailsLivenessAndTheAccountStaysStandard() = inTheSdk(faceLeft = -60) { activity ->
        activity.followTheSdk { ShadowDialog.getShownDialogs().any { it.isShowing && "Verification error" in visibleTexts(it.window!!.decorView) } }
        // The loop ends when the Verification error dialog shows, and the level read afterwards
        // must still be STANDARD.
        assertEquals(KycLevel.STANDARD, profile().walletLevel)
    }

    @Test
    fun hostedIdPageRaisesTheAccountToPlus() {
        val activity = benOn(R.id.idVerificationSelectionFragment, idSdk = true)
        activity.verifyIdOn(R.id.prinovoSecureMeFragment)
        // lastLoadedUrl is the hosted page's address. The test fetches it and posts the ID to its
        // submit path as the page's script would.
        val page = shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertTrue(post(page, null).contains("ID verification"))
        assertTrue(post("$page/submit", """{"idType":"Passport","idNumber":"P1234567"}""").contains("VERIFIED"))
        // The bridge reports success only after the backend has verified the ID.
        activity.pageReportsSuccess()
        activity.at(R.id.level2SuccessFragment)
        assertEquals(KycLevel.PLUS, profile().walletLevel)
        tap(activity, "Got it")
        // Got it closes the KYC activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUnverifiedIdEndsOnTheErrorScreen() {
        // Same steps as the hosted-page test but nothing is submitted, so the page's SUCCESS
        // report alone lands on the error screen.
        val activity = benOn(R.id.idVerificationSelectionFragment, idSdk = true)
        activity.verifyIdOn(R.id.prinovoSecureMeFragment)
        activity.pageReportsSuccess()
        activity.at(R.id.errorFragment)
        // Try again returns to the ID selection, and the level stays STANDARD.
        tap(activity, "Try again")
        activity.at(R.id.idVerificationSelectionFragment)
        assertEquals(KycLevel.STANDARD, profile().walletLevel)
    }

    @Test
    fun reKycStartsAtTheGuideWithTheUsersDetails() {
        val dashboard = dashboard("09173334444", "246801")
        // ReKyc carries the profile the dashboard loaded and the number of days shown in the
        // notice, here 5.
        val activity = start(KycFlow.ReKyc(dashboard.dashboardViewModel.userFlow.value!!, 5))
        activity.at(R.id.kycGuideFragment)
        assertTrue("Please update your account within 5 days." in visibleTexts(activity.window.decorView))
        activity.agreeAndContinue()
        // The personal form comes prefilled from that profile, and the first name cannot be
        // edited.
        assertFalse(activity.findViewById<EditText>(R.id.et_first_name).isEnabled)
        assertEquals("Ben", activity.findViewById<EditText>(R.id.et_first_name).text.toString())
        activity.findViewById<View>(R.id.btn_submit).performClick()
        activity.at(R.id.level2InstructionsFragment)
    }

    @Test
    fun forgotMpinAnswersTheQuestionsThenLogsInWithANewMpin() {
        // The user with security questions opens the MPIN screen. The OTP typed is the last one
        // the backend recorded for this number.
        val auth = mpinScreenOf("09175550000")
        auth.findViewById<View>(R.id.tv_forgot_mpin).performClick()
        waitFor("the forgot-MPIN screen") { "Answer your security questions to reset your MPIN." in visibleTexts(auth.window.decorView) }
        auth.findViewById<View>(R.id.btn_send).performClick()
        waitFor("the OTP screen") { auth.destination() == R.id.otpVerificationFragment }
        auth.findViewById<EditText>(R.id.pv_otp).setText(standIn.backend.lastOtp("09175550000"))
        // The identity check is another activity, so the test waits for its intent and builds it.
        waitFor("the identity check") { shadowOf(auth).peekNextStartedActivity()?.component?.className == KycActivity::class.java.name }

        val kyc = Robolectric.buildActivity(KycActivity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        kyc.at(R.id.securityQuestionsFragment)
        // The second answer differs from the seeded "Manila", so the backend refuses and the form
        // stays open for a second try.
        answer(kyc, listOf("Fluffy", "Lyon", "Adobo"))
        kyc.findViewById<View>(R.id.btn_next).performClick()
        waitFor("the refusal") { dialogTexts()?.contains("One or more answers are incorrect.") == true }
        ShadowDialog.getLatestDialog().dismiss()
        // answer sets fresh text in all three fields, replacing the refused ones.
        answer(kyc, listOf("Fluffy", "Manila", "Adobo"))
        kyc.findViewById<View>(R.id.btn_next).performClick()
        kyc.at(R.id.level2SuccessFragment)
        tap(kyc, "Got it")

        // Read after the reset. The temporary MPIN is the latest code the backend recorded for
        // this number, and the MPIN screen accepts it before asking for a new one.
        val temporary = standIn.backend.lastOtp("09175550000")
        val login = Robolectric.buildActivity(net.dorromex.auth.presentation.AuthActivity::class.java, shadowOf(kyc).nextStartedActivity).setup().get()
        waitFor("the MPIN screen") { login.destination() == R.id.fragment_mpin_login }
        login.typeMpin(temporary)
        waitFor("the new MPIN") { login.destination() == R.id.setupMpinFragment }
        login.setNewMpin("258036")
        waitFor("the MPIN-updated message") { dialogTexts()?.contains("Proceed") == true }
        ShadowDialog.getLatestDialog().window!!.decorView.withText("Proceed")!!.clickable().performClick()
        waitFor("the dashboard") { shadowOf(login).peekNextStartedActivity()?.component?.className == DashboardActivity::class.java.name }
    }

    // ---- the rules and refusals the jobs rest on ----

    /** Forgot MPIN without security questions: the reset token (from the OTP screen) and the hosted ID page. */
    @Test
    fun forgotMpinWithoutSecurityQuestionsVerifiesTheIdOnThePage() {
        // Calls the reset endpoints the OTP screen would: send-otp, then confirm-otp with the
        // recorded code. The regex takes the token field from the JSON reply, and !! fails if it
        // is absent.
        post("${standIn.backend.baseUrl()}users-v2/reset-mpin/send-otp", """{"mobile":"09171112222"}""")
        val token = Regex("\"token\":\"([^\"]+)\"").find(post("${standIn.backend.baseUrl()}users-v2/reset-mpin/confirm-otp",
            """{"mobile":"09171112222","otp":"${standIn.backend.lastOtp("09171112222")}"}"""))!!.groupValues[1]
        // ZenreTra carries the token and an empty list, and the flow starts at the level-2
        // instructions.
        val activity = start(KycFlow.ZenreTra(token, emptyList()))
        activity.at(R.id.level2InstructionsFragment)
        activity.findViewById<View>(R.id.btn_next).performClick()
        activity.at(R.id.idVerificationSelectionFragment)
        activity.verifyIdOn(R.id.prinovoSecureMeFragment)
        val page = shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        post("$page/submit", """{"idType":"UMID","idNumber":"0111-2222333-4"}""")
        activity.pageReportsSuccess()
        activity.at(R.id.level2SuccessFragment)
        // The success screen leads on to creating an MPIN, and a six-character code is recorded
        // for the number.
        assertTrue("Create your MPIN" in visibleTexts(activity.window.decorView))
        assertTrue(standIn.backend.lastOtp("09171112222").length == 6)
    }

    @Test
    fun blankRequiredPersonalDetailsAreMarkedAndNotSent() {
        val activity = anaOnPersonalInformation()
        // Only the first name is typed, so the other required fields stay blank.
        activity.type(R.id.et_first_name, "Ana")
        activity.findViewById<View>(R.id.btn_submit).performClick()
        idle()
        // The last name is marked, and the level read from the backend stays BASIC, so nothing was
        // accepted.
        assertEquals("This field is required.", activity.findViewById<EditText>(R.id.et_last_name).error?.toString())
        assertEquals(KycLevel.BASIC, profile().walletLevel)
    }

    @Test
    fun theBackendsRefusalOfAnUnderageApplicantIsShown() {
        val activity = anaOnPersonalInformation()
        // A birth year three years before the current one gives an applicant the backend refuses.
        activity.fillPersonalInformation(java.time.LocalDate.now().year - 3)
        activity.findViewById<View>(R.id.btn_submit).performClick()
        waitFor("the refusal") { dialogTexts()?.contains("You are too young to open a wallet.") == true }
        // The refusal leaves the level at BASIC.
        assertEquals(KycLevel.BASIC, profile().walletLevel)
    }
}
