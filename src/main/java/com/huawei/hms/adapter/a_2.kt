package com.huawei.hms.adapter

import android.view.View
import app.form.input.inputViewOf
import net.dorromex.transaction_form.domain.TransactionForm

/**
 * The R8 name under which the decompiled form code calls inputViewOf; the calls stay as written.
 */
object a_2 {
    /** inputViewOf(form, views): the row's text field or check box, else the row view. */
    @JvmStatic
    fun a(form: TransactionForm, views: View): View = inputViewOf(form, views)
}
