/*
 * Describes a send-money channel that serves as an IMerchant through the overridden name and logo.
 * Several JSON keys map to other property names: imageUrl becomes logo, fee becomes serviceFee,
 * and feeType becomes serviceType.
 */
package net.dorromex.core.data.model.sendmoney

import com.google.gson.annotations.SerializedName

import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.ServiceFee
import net.dorromex.core.domain.IMerchant

/**
 * Every parameter has a default, which gives a no-argument constructor. Gson can then keep these
 * defaults when keys are missing. Both Form lists start empty.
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
    var enrollParameters: List<Form> = arrayListOf(),
    @SerializedName("parameters")
    var parameters: List<Form> = arrayListOf(),
    val serviceFees: List<ServiceFee>? = null
) : IMerchant
