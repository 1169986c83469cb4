package net.dorromex.core.data.model.sendmoney

import com.google.gson.annotations.SerializedName as b_2

import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.ServiceFee
import net.dorromex.core.domain.IMerchant

/**
 * Every parameter has a default, so it can be built with no arguments; name and logo then are
 * empty strings.
 */
data class SendMoneyChannel(
    val id: Int = 0,
    override val name: String = "",
    val code: String? = "",
    @b_2("pnxInstapayCode")
    val instapayCode: String? = "",
    @b_2("fee")
    val serviceFee: String? = null,
    @b_2("feeType")
    val serviceType: String? = null,
    val type: String = "",
    @b_2("imageUrl")
    override val logo: String = "",
    @b_2("enrollParameters")
    var enrollParameters: List<Form> = arrayListOf(),
    @b_2("parameters")
    var parameters: List<Form> = arrayListOf(),
    val serviceFees: List<ServiceFee>? = null
) : IMerchant
