package net.dorromex.cash_out.presentation.cash_out_categories

import android.content.Context
import android.content.Intent
import net.dorromex.notification.NotificationActivity

/**
 * Entry points to other screens of the app that the cash-out screens open.
 */
object RouterEntries {

    fun moveToNotifications(context: Context) {
        context.startActivity(Intent(context, NotificationActivity::class.java))
    }
}
