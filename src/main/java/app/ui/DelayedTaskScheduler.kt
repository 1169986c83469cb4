/*
 * Posts one shared cleanup runnable on a main-looper handler five minutes after scheduleTimeout is
 * called, and cancelTimeout removes every pending post of that runnable. Calling scheduleTimeout
 * twice queues the runnable twice.
 */
package app.ui

import android.os.Handler
import android.os.Looper

object DelayedTaskScheduler {

    private const val TIMEOUT_DELAY = 300000L // 5 minutes in milliseconds

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val timeoutRunnable: Runnable by lazy {
        CleanupRunnable.INSTANCE
    }

    @JvmField
    var timeoutListener: TimeoutListener? = null

    fun scheduleTimeout() {
        handler.postDelayed(timeoutRunnable, TIMEOUT_DELAY)
    }

    fun cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable)
    }

    interface TimeoutListener {
        fun onTimeout()
    }
}
