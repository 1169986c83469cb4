package net.dorromex.send_money.data.model

import com.google.gson.annotations.SerializedName as b_2
import net.dorromex.send_money.domain.SendMoneyChannel

/**
 * The list is mutable, so holders of this response can add or remove channels in place.
 */
data class ReceivingPartnersResponse(
    @b_2("items")
    val sendMoneyChannels: MutableList<SendMoneyChannel>
)
