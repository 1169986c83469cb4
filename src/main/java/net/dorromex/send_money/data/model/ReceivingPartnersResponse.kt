/*
 * Holds the partner list that Gson reads from the JSON key "items" into a mutable list of
 * SendMoneyChannel objects.
 */
package net.dorromex.send_money.data.model

import com.google.gson.annotations.SerializedName
import net.dorromex.send_money.domain.SendMoneyChannel

data class ReceivingPartnersResponse(
    @SerializedName("items")
    val sendMoneyChannels: MutableList<SendMoneyChannel>
)
