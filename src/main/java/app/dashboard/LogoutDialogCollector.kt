/*
 * Toggles the activity's progress dialog from (flag, event key) pairs: only the log-out key is
 * handled, where true shows the dialog and false dismisses it, and other keys are ignored.
 */
package app.dashboard

import net.dorromex.dashboard.presentation.DashboardActivity

internal class LogoutDialogCollector(private val activity: DashboardActivity) : suspend (Pair<Boolean, String>) -> Unit {
    override suspend fun invoke(value: Pair<Boolean, String>) = value.run {
        val result = first
        if (second == "_event_log_out") {
            when {
                result -> activity.progressDialog.show()
                else -> activity.progressDialog.dismiss()
            }
        }
    }
}
