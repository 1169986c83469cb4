package com.google.android.material.datepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * The R8 name under which the decompiled code calls two small helpers; each method forwards to what
 * it stands for, so the calls stay as written. Add the others a caller needs here.
 */
object f_2 {
    /** DecimalFormat(pattern, symbols).format(value) */
    @JvmStatic
    fun b(pattern: String, symbols: DecimalFormatSymbols, value: Double): String =
        DecimalFormat(pattern, symbols).format(value)

    /** LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot) */
    @JvmStatic
    fun a(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
}
