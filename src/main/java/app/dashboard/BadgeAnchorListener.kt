/*
 * Attaches the activity's badge drawable to the notification icon on the first global layout pass,
 * then unregisters itself so the attach happens only once.
 */
package app.dashboard

import android.view.ViewTreeObserver
import com.google.android.material.badge.BadgeUtils
import net.dorromex.dashboard.presentation.DashboardActivity

internal class BadgeAnchorListener(private val activity: DashboardActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        BadgeUtils.attachBadgeDrawable(activity.badgeDrawable, activity.binding.ivNotification, null)

        activity.binding.ivNotification.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
