package widgets

import android.widget.LinearLayout
import app.ui.helpers.FormPresets

/** Adds a label and value row to the summary list; a row that is not visible is added hidden. */
fun LinearLayout.addSummaryRow(name: String, value: String, isVisible: Boolean = true) =
    FormPresets.addSummaryRow(this, name, value, isVisible)
