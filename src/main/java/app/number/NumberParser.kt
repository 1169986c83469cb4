package app.number

/** Reads numbers from amount text with a given formatter. */
object NumberParser {
    /** The number in text, as formatter reads it ("1,234.50" gives 1234.5); null when nothing parses. */
    @JvmStatic
    fun parse(formatter: app.form.AmountFormat, text: String?): Number? = formatter.parse(text)

    @JvmStatic
    fun parse(formatter: splitinstall.CurrencyFormatter, text: String?): Number? = formatter.parse(text)
}
