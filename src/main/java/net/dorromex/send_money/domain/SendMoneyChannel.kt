package net.dorromex.send_money.domain

import m5.b_2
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
    var enrollParameters: MutableList<Form> = arrayListOf(),
    @b_2("parameters")
    var parameters: MutableList<Form> = arrayListOf(),
    val serviceFees: List<ServiceFee>? = null,
    val partner: String? = null,
) : IMerchant
