package numbers

import amount.AmountFormatter

/** Reads numbers from amount text with a given formatter. */
object NumberParser {
    /** The number in text, as formatter reads it; null when nothing parses. */
    @JvmStatic
    fun parse(formatter: AmountFormatter, text: String?): Number? = formatter.parse(text)

    @JvmStatic
    fun parse(formatter: app.form.AmountFormat, text: String?): Number? = formatter.parse(text)
}
