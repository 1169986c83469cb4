package keyboard

import android.content.Context
import android.view.View
import app.ui.helpers.FormPresets

/** Hides the soft keyboard that view is typing into. */
fun Context.hideKeyboard(view: View) = FormPresets.hideKeyboard(this, view)
