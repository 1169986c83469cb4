package transactionform.coroutines

import net.dorromex.core.data.model.Form
import net.dorromex.core.domain.Partner
import net.dorromex.transaction_form.domain.Merchant

/**
 * A form merchant for a biller, with the biller's field names: transactionType is the merchant's
 * service, otherCharges/otherChargesType its other fee and type, partner its biller partner.
 * products is the biller's product list; a form merchant carries none, so it is not kept.
 */
fun Merchant(
    id: Int,
    name: String,
    code: String,
    alias: String?,
    logo: String?,
    transactionType: String?,
    fee: String?,
    feeType: String?,
    otherCharges: String?,
    otherChargesType: String?,
    systemFee: String?,
    form: List<Form>?,
    isQrAllowed: Boolean?,
    products: List<Any>,
    isFavorite: Int?,
    partner: Partner?,
): Merchant = Merchant(
    id = id, name = name, code = code, alias = alias, logo = logo, service = transactionType,
    fee = fee, feeType = feeType, otherFee = otherCharges, otherFeeType = otherChargesType,
    systemFee = systemFee, form = form, isQRAllowed = isQrAllowed, isFavorite = isFavorite,
    billerPartner = partner,
)
