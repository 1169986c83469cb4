/*
 * Pairs a message with a string flag, and only the exact value "1" means it should be shown.
 */
package net.dorromex.dashboard.data.model

import com.google.gson.annotations.SerializedName

data class GetRemainingDaysToUpgradeResponse(
    @SerializedName("show_message") val showMessage: String,
    val message: String
) {

    fun isShowMessage(): Boolean {
        return showMessage == "1"
    }
}
