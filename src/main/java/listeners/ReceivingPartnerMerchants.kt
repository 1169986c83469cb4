package listeners

import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.ServiceFee
import net.dorromex.transaction_form.domain.Merchant

/**
 * The merchant MultiClickListener kind 13 builds for a receiving partner: the partner's id, name,
 * codes, logo and fees, and the form fields built from its parameters; every other field keeps
 * Merchant's default (the decompiled call passed those as nulls under a default mask).
 */
internal object ReceivingPartnerMerchants {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(
        id: Int,
        name: String,
        code: String,
        disbursementCode: String?,
        logo: String?,
        fee: String?,
        feeType: String?,
        form: List<*>,
        serviceFees: List<ServiceFee>?,
    ): Merchant = Merchant(
        id = id,
        name = name,
        code = code,
        disbursementCode = disbursementCode,
        logo = logo,
        fee = fee,
        feeType = feeType,
        form = form as List<Form>,
        serviceFees = serviceFees,
    )
}
