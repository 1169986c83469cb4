package net.dorromex.core.presentation

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.base.RestartClickListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.dorromex.app.R
import app.network2.ApiClientFactory
import org.koin.android.ext.android.getKoin
import session.prefs.SessionPreferences
import app.ui.DelayedTaskScheduler

/**
 * Session-timeout handling applies only when a subclass's isSessionTimeoutEnabled() returns true;
 * with it false, none of the lifecycle overrides touch the scheduler.
 */
abstract class BaseActivity : AppCompatActivity(), DelayedTaskScheduler.TimeoutListener {

    private var stopped: Boolean = false
    private var pendingTimeoutDialog: Boolean = false

    protected abstract fun isSessionTimeoutEnabled(): Boolean

    private val sessionTracker by lazy { getKoin().get<SessionPreferences>() }

    // The same preferences as a Lazy field, as Java callers (RestartClickListener) read them.
    @JvmField
    val sessionPreferences: Lazy<SessionPreferences> = lazy { getKoin().get<SessionPreferences>() }

    private val retrofitHolder by lazy { getKoin().get<ApiClientFactory>() }

    private val timeoutDialog by lazy {
        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.title_session_timeout))
            setMessage(getString(R.string.message_session_timeout_inactivity))
            // Not cancelable, so the OK button, which runs RestartClickListener, is the only way
            // to dismiss the dialog.
            setCancelable(false)
            setPositiveButton(getString(R.string.label_ok), RestartClickListener(this@BaseActivity))
        }.create()
    }

    fun <T> createAuthenticatedService(type: Class<T>): T =
        retrofitHolder.authClient.value.create(type)

    fun <T> createRetrofitService(type: Class<T>): T =
        retrofitHolder.plainClient.value.create(type)

    protected fun <T> observeFlow(lifecycle: AppCompatActivity, flow: LiveData<T>, flowObserver: Observer<T>) {
        flow.observe(lifecycle, flowObserver)
    }

    protected fun <T> collectFlowInActivity(lifecycle: AppCompatActivity, latest: Boolean, flow: Flow<T>, flowCollector: suspend (T) -> Unit) =
        lifecycle.lifecycleScope.launch {
            // The block is suspended while the activity is below STARTED, so the collector does
            // not run while the activity is stopped.
            lifecycle.lifecycle.whenStarted {
                if (latest) flow.collectLatest(flowCollector) else flow.collect(flowCollector)
            }
        }

    // While the activity is stopped the dialog is deferred until the next resume.
    override fun onTimeout() {
        if (isSessionTimeoutEnabled()) {
            // Set before any dialog is shown, so the session counts as logged out even while the
            // dialog is still waiting for a resume.
            sessionTracker.isLoggedOut = true

            if (stopped) {
                pendingTimeoutDialog = true
            } else {
                timeoutDialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (isSessionTimeoutEnabled()) {
            // The scheduler holds a single listener, so the most recently created (or resumed)
            // activity replaces any earlier one.
            DelayedTaskScheduler.timeoutListener = this
            DelayedTaskScheduler.scheduleTimeout()
        }
    }

    override fun onDestroy() {
        if (isSessionTimeoutEnabled() && DelayedTaskScheduler.timeoutListener === this) {
            // The timer is cancelled only here, not in onStop, so a timeout can still fire while
            // the activity is stopped; not when a screen resumed since (the one below) holds it.
            DelayedTaskScheduler.cancelTimeout()
            DelayedTaskScheduler.timeoutListener = null
        }

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        if (isSessionTimeoutEnabled()) {
            // The deferred dialog is shown before the timer is rescheduled.
            if (pendingTimeoutDialog) {
                pendingTimeoutDialog = false
                timeoutDialog.show()
            }

            stopped = false
            // The screen in front gets the timeout, also when it is back from another screen.
            DelayedTaskScheduler.timeoutListener = this
            // Cancel before schedule, so only one timeout is pending at a time.
            DelayedTaskScheduler.cancelTimeout()
            DelayedTaskScheduler.scheduleTimeout()
        }
    }

    override fun onStop() {
        if (isSessionTimeoutEnabled()) {
            stopped = true
        }

        super.onStop()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()

        if (isSessionTimeoutEnabled()) {
            // Each touch or key event restarts the full timeout period.
            DelayedTaskScheduler.cancelTimeout()
            DelayedTaskScheduler.scheduleTimeout()
        }
    }
}
