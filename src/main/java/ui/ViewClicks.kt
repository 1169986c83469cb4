package ui

import android.view.View
import app.ui.setDebouncedClickListener as debouncedClickListener

/**
 * A click listener that ignores taps that come too fast after the previous one.
 */
fun View.setDebouncedClickListener(block: (View) -> Unit) = debouncedClickListener(block)
