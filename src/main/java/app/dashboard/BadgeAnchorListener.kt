package app.dashboard

import android.view.ViewTreeObserver
import com.google.android.material.badge.BadgeUtils
import net.dorromex.dashboard.presentation.DashboardActivity

internal class BadgeAnchorListener(private val activity: DashboardActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        BadgeUtils.a(activity.getBadgeDrawable(), activity.viewBinding.badgeAnchorView, null)

        // Removing itself after the first layout pass makes this run only once.
        activity.viewBinding.badgeAnchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
