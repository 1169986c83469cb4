package app.ui

import android.view.View

/**
 * Each call installs a new listener with its own click timer.
 */
fun View.setDebouncedClickListener(block: (View) -> Unit) {
    setOnClickListener(
        object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                block(view)
            }
        }
    )
}
