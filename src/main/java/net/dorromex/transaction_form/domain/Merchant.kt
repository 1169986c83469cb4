package net.dorromex.transaction_form.domain

import app.form.AmountFormat as CurrencyFormatter
import java.text.DecimalFormat
import java.util.Locale

/**
 * A null fee is formatted as "0.00" through the generic fee formatter, whatever the type.
 */
fun String?.feeFormat(type: ServiceFeeType): String {
    return this?.let { value ->
        when (type) {
            ServiceFeeType.PERCENT -> {
                // The "fee may apply" notice is shown as is; any other value is reduced to a plain number
                val newValue = if (value.contains("Cash out fee may apply", ignoreCase = true)) {
                    value
                } else {
                    // Reduces the value to a number, then drops trailing zeros, so "2.50" becomes
                    // "2.5%". Text that can't be parsed becomes "0%".
                    CurrencyFormatter.twoDecimalPlace(CurrencyFormatter.keepNumericSigns(value))
                        .toDoubleOrNull()?.let { DecimalFormat("###.##").format(it) } ?: "0"
                }
                "$newValue%"
            }
            ServiceFeeType.PESO -> {
                CurrencyFormatter.formatPesoAmount(value, true)
                    ?: "\u20b1 ${CurrencyFormatter.formatAmount("0.00") ?: "0.00"}"
            }
            else -> CurrencyFormatter.formatFeeAmount(value, true)
        }
    } ?: CurrencyFormatter.formatFeeAmount("0.00", true)
}

/**
 * Matching ignores case. A null type means PESO, but unrecognised text means NONE.
 */
fun String?.feeType(): ServiceFeeType {
    return this?.lowercase(Locale.ROOT)?.let { type ->
        when (type) {
            "peso" -> {
                ServiceFeeType.PESO
            }
            "others", "other" -> {
                ServiceFeeType.OTHER
            }
            "percent" -> {
                ServiceFeeType.PERCENT
            }
            else -> {
                ServiceFeeType.NONE
            }
        }
    } ?: ServiceFeeType.PESO
}

/**
 * Without an amount there is no base for a percentage, so PERCENT yields 0. Other types parse the
 * fee itself, and unparsable text gives 0.
 */
fun String?.totalFee(type: ServiceFeeType, amount: String? = null): Double {
    return amount?.let { balance ->
        when (type) {
            ServiceFeeType.PERCENT -> {
                val fee = this?.feeFormat(type)
                val percentAmount = fee?.let {
                    val total = CurrencyFormatter.formatDecimal(balance).toDoubleOrNull() ?: 0.0
                    if (it.contains("%")) {
                        val percent = it.replace("%", "").toDoubleOrNull() ?: 0.0
                        // For example, a fee of "2%" on an amount of 500 gives 2 / 100 * 500 =
                        // 10.0. The "fee may apply" notice has no number, so it counts as 0.
                        CurrencyFormatter.twoDecimalPlace(CurrencyFormatter.twoDecimalPlace(percent) / 100 * total).toString()
                    } else {
                        (CurrencyFormatter.formatDecimal(it).toDoubleOrNull() ?: 0.0).toString()
                    }
                }
                percentAmount?.let { CurrencyFormatter.formatDecimal(it).toDoubleOrNull() } ?: 0.0
            }
            else -> {
                this?.toDoubleOrNull() ?: 0.0
            }
        }
    } ?: run {
        when (type) {
            ServiceFeeType.PERCENT -> {
                0.0
            }
            else -> {
                this?.toDoubleOrNull() ?: 0.0
            }
        }
    }
}
