package number

import splitinstall.CurrencyFormatter

/**
 * Reads an amount typed or scanned as text.
 */
object NumberParser {

    /**
     * Strips leading zeros and everything but digits, signs and the decimal point, then parses
     * the rest; null when nothing numeric is left. For example "₱ 001,234.50" gives 1234.5.
     */
    @JvmStatic
    fun parseAmount(formatter: CurrencyFormatter, amount: String?): Number? {
        if (amount.isNullOrBlank()) return null
        return formatter.keepNumericSigns(formatter.stripLeadingZeros(amount)).toDoubleOrNull()
    }

    /** The same reading as parseAmount, under the name the request-money QR loader calls. */
    @JvmStatic
    fun parse(formatter: CurrencyFormatter, amount: String?): Number? = parseAmount(formatter, amount)
}
