/*
 * Passes clicks on to onDebouncedClick, dropping any that arrive within 1000 ms of uptime after
 * the last click that was passed on.
 */
package app.ui

import android.os.SystemClock
import android.view.View
import kotlin.math.abs

abstract class DebouncedClickListener : View.OnClickListener {
    var lastClickTime: Long = 0

    override fun onClick(view: View) {
        val currentTime = SystemClock.uptimeMillis()
        // Zero means no click has been passed on yet.
        if (lastClickTime == 0L || abs(currentTime - lastClickTime) > 1000) {
            lastClickTime = currentTime
            onDebouncedClick(view)
        }
    }

    abstract fun onDebouncedClick(view: View)
}
