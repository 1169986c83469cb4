package testsupport

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import net.dorromex.app.R
import net.dorromex.dashboard.domain.Service
import net.dorromex.dashboard.presentation.DashboardActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Logs in and opens the dashboard, as the launcher leads a user there; returns it once its service grid shows. */
fun dashboard(mobile: String, pin: String): DashboardActivity {
    logIn(mobile, pin)
    val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
    waitFor("the service grid") { activity.services().isNotEmpty() }
    return activity
}

private fun DashboardActivity.services() =
    (findViewById<RecyclerView>(R.id.rv_services)?.adapter as? ListDiffAdapter<*>)?.items.orEmpty()

/** Taps the home screen's service [code] (as DashboardJobsTest does). */
fun DashboardActivity.tapService(code: String) {
    val rv = findViewById<RecyclerView>(R.id.rv_services)
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 4000)
    rv.findViewHolderForAdapterPosition(services().indexOfFirst { (it as Service).code == code })!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The next screen the dashboard started (the system's permission prompt aside). */
fun DashboardActivity.started(): Intent =
    generateSequence { shadowOf(this).nextStartedActivity }.first { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
