/*
 * Tests the QR code screen: the user's own code, a one-time code with an amount, a request-money
 * code and saving the image. Each test logs in, opens QrCodeActivity either from the dashboard's
 * RECEIVE service or from a built Intent, and reads the QR back from the shown bitmap with zxing.
 * The class runs in native graphics mode, so the drawn bitmap has real pixels to decode. Tests
 * compare the decoded JSON fields with what was entered.
 */
package net.dorromex.qr_code.presentation

import android.Manifest
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testsupport.visibleTexts
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessaging
import net.dorromex.app.R
import net.dorromex.qr_code.constant.QrType
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.backend.Config
import testsupport.StandInBackendRule
import testsupport.dashboard
import testsupport.logIn
import testsupport.started
import testsupport.tapService
import testsupport.waitFor

/** Area J: showing the user's own QR code, after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeJobsTest {
    /**
     * The single user is paired with this device's messaging token, so that user's log-in from the
     * tests succeeds.
     */
    private val config = Config().apply {
        users.add(Config.SeedUser().apply {
            mobile = "09171112222"; pin = "135790"; firstName = "Ana"; lastName = "Cruz"
            pairedDevices = listOf(FirebaseMessaging.getInstance().token.result)
        })
    }

    @get:Rule
    val standIn = StandInBackendRule(config)

    /** My QR, as the home screen's RECEIVE service opens it. */
    private fun openFromHome(): QrCodeActivity =
        Robolectric.buildActivity(QrCodeActivity::class.java, dashboard("09171112222", "135790").apply { tapService("RECEIVE") }.started()).setup().get()

    @Test
    fun myPersonalQrCodeIsShown() {
        val activity = openFromHome()
        waitFor("the QR image") { activity.findViewById<ImageView>(R.id.img_qr_code)?.drawable != null }
        waitFor("the owner's name") { activity.findViewById<TextView>(R.id.tv_full_name)?.text?.contains("Ana") == true }
    }

    /** A QR screen as another screen (request money) starts it. */
    private fun open(type: QrType, amount: String? = null): QrCodeActivity {
        // The log-in runs first so that the screen loads the logged-in user's data.
        logIn("09171112222", "135790")
        val intent = Intent(ApplicationProvider.getApplicationContext(), QrCodeActivity::class.java)
            .putExtra("bundle_qr_type", type as Parcelable).apply { amount?.let { putExtra("bundle_qr_amount", it) } }
        return Robolectric.buildActivity(QrCodeActivity::class.java, intent).setup().get()
    }
    /** The text of the QR code on the screen, read back with zxing. */
    private fun QrCodeActivity.shownQr(): String? = (findViewById<ImageView?>(R.id.img_qr_code)?.drawable as? BitmapDrawable)?.bitmap?.let { b ->
        val pixels = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        // Returns null when there is no image yet or when decoding fails, so the waits keep
        // polling instead of failing.
        try { QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, pixels)))).text } catch (e: Exception) { null }
    }

    @Test
    fun aOneTimeQrWithAnAmountIsMadeFromMyQr() {
        val a = openFromHome()
        waitFor("my QR") { a.shownQr()?.contains("profileqr") == true }
        a.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("the amount screen") { a.findViewById<View>(R.id.et_amount) != null }
        a.findViewById<EditText>(R.id.et_amount).setText("250")
        a.findViewById<View>(R.id.bt_next).performClick()
        // An input of 250 is encoded as "250.00" next to a non-empty code.
        waitFor("a QR holding the code and the amount") { a.shownQr()?.let { JSONObject(it).optString("amount") == "250.00" && JSONObject(it).optString("code").isNotEmpty() } == true }
        assertEquals("₱ 250.00", a.findViewById<TextView>(R.id.tv_amount).text.toString())
        // Finds showing dialogs whose context, unwrapped through its base contexts, is this
        // activity.
        val overQr = ShadowDialog.getShownDialogs().filter { d -> d.isShowing && generateSequence(d.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === a } }
        // No dialog may show text over the QR.
        assertEquals(emptyList<String>(), overQr.flatMap { visibleTexts(it.window!!.decorView) }) // nothing over the QR
    }

    @Test
    fun aZeroAmountIsClearedAndNextStaysOff() {
        val a = openFromHome()
        waitFor("my QR") { a.shownQr() != null }
        a.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("the amount screen") { a.findViewById<View>(R.id.et_amount) != null }
        // A zero is cleared from the field at once, and Next stays disabled.
        a.findViewById<EditText>(R.id.et_amount).setText("0")
        assertEquals("", a.findViewById<EditText>(R.id.et_amount).text.toString())
        assertFalse(a.findViewById<View>(R.id.bt_next).isEnabled)
    }

    @Test
    fun aRequestMoneyQrCarriesTheRequestedAmount() {
        val a = open(QrType.REQUEST_MONEY, "120")
        waitFor("the request QR") { a.shownQr() != null }
        val qr = JSONObject(a.shownQr()!!)
        // The requested 120 is encoded as "120.00", along with the logged-in user's mobile number.
        assertEquals("120.00", qr.getString("amount"))
        assertEquals("09171112222", qr.getString("mobileNumber"))
        assert(qr.getString("code").isNotEmpty())
    }

    @Test
    fun theQrImageIsSavedToTheDevice() {
        val a = openFromHome()
        waitFor("my QR") { a.shownQr() != null }
        // The storage permission is granted before the tap, so the save goes ahead without a
        // permission prompt.
        shadowOf(a.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        a.findViewById<View>(R.id.img_download_qr_code).performClick()
        // The download is counted as done when a showing dialog displays the image-saved string.
        waitFor("the saved dialog") { ShadowDialog.getShownDialogs().any { it.isShowing && visibleTexts(it.window!!.decorView).contains(a.getString(R.string.confirm_qr_code_image_saved)) } }
    }
}
