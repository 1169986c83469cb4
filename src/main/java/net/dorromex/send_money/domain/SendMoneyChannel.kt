package net.dorromex.send_money.domain

import com.google.gson.annotations.SerializedName
import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.ServiceFee
import net.dorromex.core.domain.IMerchant

/**
 * Defaults allow building with no arguments. code and instapayCode default to "" but also accept
 * null, so check for both. Each instance gets its own new list defaults.
 */
data class SendMoneyChannel(
    val id: Int = 0,
    override val name: String = "",
    val code: String? = "",
    @SerializedName("pnxInstapayCode")
    val instapayCode: String? = "",
    @SerializedName("fee")
    val serviceFee: String? = null,
    @SerializedName("feeType")
    val serviceType: String? = null,
    val type: String = "",
    @SerializedName("imageUrl")
    override val logo: String = "",
    @SerializedName("enrollParameters")
    var enrollParameters: MutableList<Form> = arrayListOf(),
    @SerializedName("parameters")
    var parameters: MutableList<Form> = arrayListOf(),
    val serviceFees: List<ServiceFee>? = null,
    val partner: String? = null,
) : IMerchant
