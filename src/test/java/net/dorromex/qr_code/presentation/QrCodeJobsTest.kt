package net.dorromex.qr_code.presentation

import android.content.Intent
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
import testsupport.logIn
import testsupport.waitFor

/** Area J: showing the user's own QR code, after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class QrCodeJobsTest {
    private val config = Config().apply {
        users.add(Config.SeedUser().apply {
            mobile = "09171112222"; pin = "135790"; firstName = "Ana"; lastName = "Cruz"
            pairedDevices = listOf(FirebaseMessaging.getInstance().token.result)
        })
    }

    @get:Rule
    val standIn = StandInBackendRule(config)

    @Test
    fun myPersonalQrCodeIsShown() {
        logIn("09171112222", "135790")
        val intent = Intent(ApplicationProvider.getApplicationContext(), QrCodeActivity::class.java)
            .putExtra("bundle_qr_type", QrType.PERSONAL as Parcelable)
        val activity = Robolectric.buildActivity(QrCodeActivity::class.java, intent).setup().get()
        waitFor("the QR image") { activity.findViewById<ImageView>(R.id.img_qr_code)?.drawable != null }
        waitFor("the owner's name") { activity.findViewById<TextView>(R.id.tv_full_name)?.text?.contains("Ana") == true }
    }
}
