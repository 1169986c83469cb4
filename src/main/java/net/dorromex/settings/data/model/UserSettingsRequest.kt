package net.dorromex.settings.data.model

import com.google.gson.annotations.SerializedName

/**
 * The key given to SerializedName differs from the property name, so renaming the property alone leaves that
 * key unchanged.
 */
data class UserSettingsRequest(
    @SerializedName("isSmsNotificationEnabled")
    val smsNotificationEnabled: Boolean
)
