package com.google.android.material.datepicker

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/** The decompiled name of DecimalFormat(pattern, symbols).format(value) (CallbackDispatcher). */
object DecimalFormatting {
    @JvmStatic
    fun format(pattern: String, symbols: DecimalFormatSymbols, value: Double): String =
        DecimalFormat(pattern, symbols).format(value)
}
