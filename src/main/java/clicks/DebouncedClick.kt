package clicks

import android.view.View
import app.ui.setDebouncedClickListener as debouncedClick

/** Runs block on clicks, ignoring a click that follows the previous one too closely. */
fun View.setDebouncedClickListener(block: (View) -> Unit) = debouncedClick(block)
