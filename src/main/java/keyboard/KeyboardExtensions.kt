package keyboard

import android.content.Context
import android.view.View
import app.ui.helpers.FormPresets

/** Focuses the view and opens the soft keyboard for it. */
fun Context.showKeyboard(view: View) = FormPresets.showKeyboard(this, view)
