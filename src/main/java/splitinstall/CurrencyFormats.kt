package splitinstall

/**
 * CurrencyFormatter's helpers as Kotlin extensions, for code written as
 * with(CurrencyFormatter) { amount.formatAmount(true) }: each one calls the shared
 * CurrencyFormatter.instance.
 */
object CurrencyFormats {
    /** "#,##0.00" with US symbols, after "₱ " when asked; null for null or unparsable text. */
    fun String?.formatAmount(appendCurrencySymbol: Boolean = false): String? =
        CurrencyFormatter.instance.formatAmount(this, appendCurrencySymbol)

    /** Two decimals, no grouping ("1500" gives "1500.00"); "0.00" for null. */
    fun String?.normalizeAmount(): String = CurrencyFormatter.instance.formatDecimal(this)

    fun String.parseAmount(): Number? = CurrencyFormatter.instance.parse(this)

    /** The text with its leading zeros removed. */
    fun String.formatAmountText(): String = CurrencyFormatter.instance.stripLeadingZeros(this)
}
