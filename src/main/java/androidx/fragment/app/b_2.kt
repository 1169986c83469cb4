package androidx.fragment.app

import android.text.Spanned
import androidx.core.text.HtmlCompat
import app.form.AmountFormat
import splitinstall.CurrencyFormatter

/**
 * The R8 name under which the decompiled code calls two helpers; the calls stay as written.
 */
object b_2 {
    /** formatter.appendFormatted(prefix, amount): prefix followed by the formatted amount. */
    @JvmStatic
    fun a(formatter: CurrencyFormatter, amount: String, prefix: StringBuilder): String? =
        formatter.appendFormatted(prefix, amount)

    @JvmStatic
    fun a(formatter: AmountFormat, amount: String, prefix: StringBuilder): String? =
        formatter.instance.appendFormatted(prefix, amount)

    /** HtmlCompat.fromHtml(source, flags) */
    @JvmStatic
    fun a(source: String, flags: Int): Spanned = HtmlCompat.fromHtml(source, flags)
}
