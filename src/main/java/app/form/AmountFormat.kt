package app.form

import splitinstall.CurrencyFormatter

/**
 * The amount helpers of splitinstall.CurrencyFormatter under the names the transaction screens call
 * them by, as plain calls on one object (CurrencyFormatter.formatAmount(...) where these files
 * import this object as CurrencyFormatter). Each forwards to the shared CurrencyFormatter instance.
 */
object AmountFormat {
    /** The shared formatter itself, for its other methods. */
    val instance: CurrencyFormatter get() = CurrencyFormatter.instance

    /** "#,##0.00", after "₱ " when appendCurrencySymbol is set; null for null or unparsable text. */
    fun formatAmount(amount: String?, appendCurrencySymbol: Boolean) = instance.formatAmount(amount, appendCurrencySymbol)
    fun formatAmount(amount: String?) = instance.formatAmount(amount)
    fun formatAmount(amount: Double?) = instance.formatAmount(amount)

    /** The peso form of amount, as formatAmount with the currency sign. */
    fun formatPesoAmount(amount: String?, appendCurrencySymbol: Boolean) = instance.formatAmount(amount, appendCurrencySymbol)

    /** formatAmount, or "0.00" (with the sign when asked) for null or unparsable text. */
    fun formatAmountOrDefault(amount: String?, preserveSpaces: Boolean) = instance.formatAmountOrDefault(amount, preserveSpaces)

    fun format(amount: String?, appendCurrencySymbol: Boolean) = instance.formatAmount(amount, appendCurrencySymbol)
    fun format(amount: String?) = instance.formatAmount(amount)

    fun formatFeeAmount(fee: String?, appendCurrencySymbol: Boolean) = instance.formatFeeAmount(fee, appendCurrencySymbol)

    /** The amount as plain number text ("1,234.50" gives "1234.5"). */
    fun formatDecimal(amount: String?) = instance.formatDecimal(amount)
    fun formatDecimal(amount: Double) = instance.formatDecimal(amount.toString())
    fun toPlainAmount(amount: String?) = instance.formatDecimal(amount)

    /** The amount text reduced to a plain number, as formatDecimal. */
    fun twoDecimalPlace(amount: String?) = instance.formatDecimal(amount)
    fun twoDecimalPlace(value: Double) = instance.twoDecimalPlace(value)

    fun keepNumericSigns(amount: String?) = instance.keepNumericSigns(amount)

    /** The number in amount text such as "1,234.50"; null when nothing parses. */
    fun parse(amount: String?) = instance.parse(amount)
    fun parseAmount(amount: String?) = instance.parse(amount)

    /** Only the digits and the decimal point of amount. */
    fun cleanAmount(amount: String?) = instance.keepDigitsAndDot(amount)

    fun stripLeadingZeros(amount: String) = instance.stripLeadingZeros(amount)
    fun normalize(amount: String) = instance.normalize(amount)
}
