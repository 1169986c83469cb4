package net.dorromex.settings.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The key given to b_2 differs from the property name, so renaming the property alone leaves that
 * key unchanged.
 */
data class UserSettingsRequest(
    @b_2("isSmsNotificationEnabled")
    val smsNotificationEnabled: Boolean
)
