/*
 * Handler that takes a View, ignores it and shows the held date dialog.
 */
package app.form.input

import android.app.DatePickerDialog
import android.view.View

class DatePickerShowAction(private val dialog: DatePickerDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.show()
    }
}
