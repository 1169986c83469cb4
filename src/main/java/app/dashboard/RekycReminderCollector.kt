/*
 * Handles the remaining-days value for re-KYC. Every non-null value relabels the upgrade button to
 * update the profile, while a reminder dialog appears at most once per calendar day, tracked by a
 * timestamp in session preferences.
 */
package app.dashboard

import android.text.format.DateUtils
import androidx.core.content.edit
import androidx.core.view.isVisible
import app.dialog.createDialogWithImage
import net.dorromex.app.R
import net.dorromex.dashboard.presentation.DashboardActivity
import session.prefs.SessionPreferences

internal class RekycReminderCollector(private val activity: DashboardActivity) : suspend (Int?) -> Unit {
    override suspend fun invoke(days: Int?) {
        days ?: return

        activity.binding.btnUpgrade.run {
            isVisible = true
            text = activity.getString(R.string.label_update_profile)
        }
        val lastDisplayedAt = activity.dashboardViewModel.repository.preferences.prefs.run {
            // A missing timestamp reads as 0, which is never today, so this check does not block a
            // first reminder.
            getLong(SessionPreferences.PrefKey.PREF_REKYC_LAST_SHOW.name, 0)
        }
        if (DateUtils.isToday(lastDisplayedAt)) return

        // Without a current user the method returns before saving the timestamp, so a later value
        // can still show the dialog today.
        val user = activity.dashboardViewModel.userFlow.value ?: return
        activity.dashboardViewModel.run {
            val currentTimeMillis = System.currentTimeMillis()
            // The timestamp is stored before the dialog opens, so the reminder counts as shown
            // even if it is dismissed at once.
            repository.preferences.prefs.edit {
                putLong(SessionPreferences.PrefKey.PREF_REKYC_LAST_SHOW.name, currentTimeMillis)
                apply()
            }
        }
        // The message fills in the day count plus a plural form of "day" chosen by that count, so
        // 1 and 5 can pick different forms.
        activity.createDialogWithImage(
            title = activity.getString(R.string.label_complete_rekyc),
            message = activity.getString(R.string.message_rekyc_reviewing, days, activity.resources.getQuantityString(R.plurals.day, days)),
            positiveBtnText = activity.getString(R.string.label_update_profile),
            negativeBtnText = activity.getString(R.string.label_remind_me_later),
            onPositiveBtnClick = ActionClickListener(activity, user, days, 0),
            image = R.drawable.img_fox_alert,
            isCancelable = true,
            showDialog = true,
            dismissOnClick = true,
        )
    }
}
