/*
 * Request body that sends a list of account ids under the JSON key "ids".
 */
package net.dorromex.send_money.data.model

import com.google.gson.annotations.SerializedName

data class SaveAccountEdit (
    @SerializedName("ids")
    val accountIds: List<Int>
)
