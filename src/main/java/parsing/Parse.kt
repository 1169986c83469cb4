package parsing

import splitinstall.CurrencyFormatter

/** The number in amount text such as "1,234.50"; null when nothing parses. */
fun parse(amount: String?): Number? = CurrencyFormatter.instance.parse(amount)
