/*
 * Handler that takes a View, ignores it and shows the held popup menu.
 */
package app.form.input

import android.view.View
import android.widget.PopupMenu

class PopupMenuShowAction(private val menu: PopupMenu): (View) -> Unit {
    override fun invoke(it: View) {
        menu.show()
    }
}
