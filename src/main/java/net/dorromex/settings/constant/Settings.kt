/*
 * Lists the settings entries, each mapped to one drawable icon and one string title. Both when
 * expressions cover every entry without an else branch, so a new entry will not compile until both
 * mappings handle it.
 */
package net.dorromex.settings.constant

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import net.dorromex.app.R

enum class Settings {
    CHANGE_MPIN,
    NOTIFICATION,
    SECURITY_QUESTIONS,
    LINKED_DEVICES;

    @DrawableRes
    fun getIconRes(): Int = when (this) {
        CHANGE_MPIN -> R.drawable.ic_change_mpin
        NOTIFICATION -> R.drawable.ic_notification_setting
        SECURITY_QUESTIONS -> R.drawable.ic_security_questions
        LINKED_DEVICES -> R.drawable.ic_linked_devices
    }

    @StringRes
    fun getTitleRes(): Int = when (this) {
        CHANGE_MPIN -> R.string.title_change_mpin
        NOTIFICATION -> R.string.title_notification
        SECURITY_QUESTIONS -> R.string.title_security_questions
        LINKED_DEVICES -> R.string.title_manage_linked_devices
    }
}
