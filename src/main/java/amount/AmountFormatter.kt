package amount

import splitinstall.CurrencyFormatter

/** The amount text helpers the request builders use, on the shared CurrencyFormatter. */
object AmountFormatter {
    /** The number in amount text such as "1,234.50"; null when nothing parses. */
    fun parse(amount: String?): Number? = CurrencyFormatter.instance.parse(amount)

    /** The amount text with its leading zeros removed ("007" gives "7"). */
    fun removeLeadingZeros(amount: String): String = CurrencyFormatter.instance.stripLeadingZeros(amount)
}
