package net.dorromex.transaction_form.domain

/** The fee type named by type (see String?.feeType): null means PESO, unknown text NONE. */
fun feeType(type: String?): ServiceFeeType = type.feeType()

/** value formatted as a fee of type (see String?.feeFormat). */
fun feeFormat(value: String?, type: ServiceFeeType): String = value.feeFormat(type)

/** The fee value of type on amount (see String?.totalFee). */
fun totalFee(value: String?, type: ServiceFeeType, amount: String? = null): Double = value.totalFee(type, amount)

/** The fee text of feeAmount with the peso sign (formatFeeAmount(feeAmount, true)). */
fun splitinstall.CurrencyFormatter.formatFeeAmount(feeAmount: String): String = formatFeeAmount(feeAmount, true)
