/*
 * Each callback gets the item, its adapter position and the pressed view, for example to anchor a
 * popup.
 */
package app.notification.list

import android.view.View
import net.dorromex.notification.domain.Notification

/**
 * Taps on one row of the notification list.
 */
interface NotificationItemListener {
    fun onItemClick(notification: Notification, position: Int, anchorView: View)

    /**
     * Return true to consume the long press.
     */
    fun onItemLongClick(notification: Notification, position: Int, anchorView: View): Boolean

    fun onMenuIconPressed(notification: Notification, position: Int, anchorView: View)
}
