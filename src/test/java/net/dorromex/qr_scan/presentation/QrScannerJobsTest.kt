/*
 * Checks the QR scanner screen under Robolectric against the backend that StandInBackendRule
 * serves. Each test draws what the camera sees as a PNG and names that file in a system property.
 * The scanner is opened either through the dashboard's scan button or directly with a "service"
 * extra. Each test then waits for the scanner's result, a dialog, or its finishing. The @After
 * hook clears both camera properties.
 */
package net.dorromex.qr_scan.presentation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import net.dorromex.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.Config
import testsupport.StandInBackendRule
import net.dorromex.dashboard.presentation.DashboardActivity
import testsupport.dashboard
import testsupport.started
import testsupport.visibleTexts
import testsupport.waitFor
import java.io.File

/** Area K: the scanner reads QR codes from the camera (a stand-in fed from an image file) and hands the text back. */
@RunWith(RobolectricTestRunner::class)
class QrScannerJobsTest {
    /**
     * The single seeded user lists the messaging token this test process reports as a paired
     * device, alongside the mobile and PIN that openScanner logs in with.
     */
    private val config = Config().apply {
        users.add(Config.SeedUser().apply {
            mobile = "09171112222"; pin = "135790"; firstName = "Ana"
            pairedDevices = listOf(FirebaseMessaging.getInstance().token.result)
        })
    }

    @get:Rule
    val standIn = StandInBackendRule(config)

    @After
    fun camerasBack() {
        // System properties live for the whole JVM, so clearing both after each test keeps one
        // test's image or empty lens list from reaching the next test.
        System.clearProperty("standin.camera.image"); System.clearProperty("standin.camera.lenses")
    }

    /** An image file the camera sees: a QR code of [text], or a blank card when null. */
    private fun cameraSees(text: String?) {
        // Each call makes a new temp file, and deleteOnExit removes it only when the JVM ends, not
        // when the test ends.
        val file = File.createTempFile("camera", ".png").apply { deleteOnExit() }
        // For null, a QR of "blank" is encoded and then clear() unsets every module. That leaves
        // an all-white 300x300 matrix with no code in it, so that text never reaches the image.
        val matrix = QRCodeWriter().encode(text ?: "blank", BarcodeFormat.QR_CODE, 300, 300).apply { if (text == null) clear() }
        val image = java.awt.image.BufferedImage(matrix.width, matrix.height, java.awt.image.BufferedImage.TYPE_INT_RGB)
        // Set modules become black (0) and unset ones white (0xFFFFFF), one pixel per module.
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix.get(x, y)) 0 else 0xFFFFFF)
        javax.imageio.ImageIO.write(image, "png", file)
        // The property is set only after ImageIO has written the file, so the path it names always
        // points to a finished image.
        System.setProperty("standin.camera.image", file.path)
    }

    /**
     * Kept as a field because the first test hands the scanner's result back to this same
     * dashboard after the scanner finishes.
     */
    private lateinit var home: DashboardActivity

    /** The scanner as the dashboard's scan button starts it, or as send money starts it (with its [service]). */
    private fun openScanner(service: String?): QrScannerActivity {
        // Logs in through the dashboard even when the scanner is built directly, so every test
        // starts from a logged-in dashboard.
        home = dashboard("09171112222", "135790")
        // CAMERA is granted before the scanner is built, so no test meets a permission request.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        // With a service, the intent is built by hand with only the "service" extra. Without one,
        // the test waits for the dashboard's user, clicks the scan button, and reuses the intent
        // the dashboard started for a result.
        val intent = if (service != null) Intent(ApplicationProvider.getApplicationContext(), QrScannerActivity::class.java).putExtra("service", service) else {
            waitFor("the user") { home.dashboardViewModel.userFlow.value != null }
            home.binding.btnScanQr.performClick()
            shadowOf(home).nextStartedActivityForResult.intent
        }
        // setup() runs create, start and resume, so the returned activity is already running when
        // the test starts waiting on it.
        return Robolectric.buildActivity(QrScannerActivity::class.java, intent).setup().get()
    }

    @Test
    fun aScannedQrIsHandedBackAfterSwitchingCamera() {
        val qr = """{"merchantId":1,"merchantName":"Sample Cafe"}"""
        // The first image is blank, so nothing can be read before the switch.
        cameraSees(null)
        val activity = openScanner(null)
        waitFor("the switch-camera button") { activity.findViewById<View>(R.id.iv_switch_camera).visibility == View.VISIBLE }
        // The image changes only between the two waits, so the QR becomes visible after the first
        // image is in place and before the switch is clicked.
        cameraSees(qr)
        activity.findViewById<View>(R.id.iv_switch_camera).performClick()
        waitFor("the scanner to finish") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The JSON comes back unchanged in the "data" extra.
        assertEquals(qr, shadowOf(activity).resultIntent.getStringExtra("data"))
        // the dashboard takes the merchant's code to the payment form
        shadowOf(home).receiveResult(activity.intent, Activity.RESULT_OK, shadowOf(activity).resultIntent)
        // receiveResult hands the scanner's result to the dashboard as the answer to that intent.
        // Idling the main looper lets the dashboard act on it before started() is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val pay = home.started()
        // The dashboard must open the form with service PAY_QR and carry the same QR string in
        // bundle_qr_data.
        assertEquals("PAY_QR", pay.getStringExtra("bundle_transaction_service"))
        assertEquals(qr, pay.getStringExtra("bundle_qr_data"))
    }

    /**
     * getShownDialogs keeps dialogs that were dismissed earlier, so only those still showing
     * contribute their visible texts.
     */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { visibleTexts(it.window!!.decorView) }

    @Test
    fun aQrThatIsNoSendMoneyCodeShowsTheInvalidQrDialogAndKeepsScanning() {
        // A URL decodes as a valid QR but is not the payload the send-money service expects.
        cameraSees("https://example.org/not-a-wallet-code")
        val activity = openScanner("SEND_MONEY_QR")
        waitFor("the invalid-QR dialog") { dialogTexts().contains(activity.getString(R.string.message_scanned_invalid_qr_image)) }
        // The scanner not finishing after the dialog shows means it stays open to scan again.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aDeviceWithoutACameraShowsTheErrorAndClosesWithoutAResult() {
        // An empty lens list gives the scanner no camera to bind.
        System.setProperty("standin.camera.lenses", "")
        val activity = openScanner(null)
        waitFor("the camera error") { dialogTexts().contains(activity.getString(R.string.message_scanning_qr_failed)) }
        // Takes the last showing dialog with the failure text, in case an earlier one is still
        // listed.
        val error = ShadowDialog.getShownDialogs().last { it.isShowing && visibleTexts(it.window!!.decorView).contains(activity.getString(R.string.message_scanning_qr_failed)) }
        // Clicks the standard positive button when the dialog has one. Otherwise it walks the
        // decor view tree depth-first and clicks the first TextView whose text equals the OK
        // label.
        error.findViewById<View>(android.R.id.button1)?.performClick()
            ?: org.robolectric.shadows.ShadowView.clickOn(error.window!!.decorView.let { d ->
                fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
                all(d).first { it is android.widget.TextView && it.text.toString() == activity.getString(R.string.label_ok) } })
        waitFor("the scanner to close") { activity.isFinishing }
        // RESULT_CANCELED shows the scanner closed without setting a result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
