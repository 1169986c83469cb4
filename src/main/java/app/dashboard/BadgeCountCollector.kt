/*
 * Sets the badge to each emitted count and shows it only for positive counts, so zero or negative
 * counts hide it.
 */
package app.dashboard

import net.dorromex.dashboard.presentation.DashboardActivity

internal class BadgeCountCollector(private val activity: DashboardActivity) : suspend (Int) -> Unit {
    override suspend fun invoke(count: Int) {
        activity.badgeDrawable.run {
            number = count
            setVisible(count > 0)
        }
    }
}
