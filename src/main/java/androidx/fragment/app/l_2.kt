package androidx.fragment.app

import app.form.AmountFormat
import splitinstall.CurrencyFormatter

/**
 * The R8 name under which the decompiled code calls the amount formatter's formatAmount with its
 * receiver as first argument; the calls stay as written.
 */
object l_2 {
    /** formatter.formatAmount(amount, appendCurrencySymbol) */
    @JvmStatic
    fun a(formatter: CurrencyFormatter, amount: String?, appendCurrencySymbol: Boolean): String? =
        formatter.formatAmount(amount, appendCurrencySymbol)

    @JvmStatic
    fun a(formatter: AmountFormat, amount: String?, appendCurrencySymbol: Boolean): String? =
        formatter.formatAmount(amount, appendCurrencySymbol)
}
