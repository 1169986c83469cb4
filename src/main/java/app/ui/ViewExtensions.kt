/*
 * Adds view and context extensions: debounced click lambdas, and showing or hiding the keyboard
 * through FormPresets.
 */
package app.ui

import android.content.Context
import android.view.View
import app.ui.helpers.FormPresets

fun View.setDebouncedClickListener(block: (View) -> Unit) {
    setOnClickListener(
        object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                block(view)
            }
        }
    )
}

fun Context.showKeyboard(view: View) = FormPresets.showKeyboard(this, view)

fun Context.hideKeyboard(view: View) = FormPresets.hideKeyboard(this, view)
