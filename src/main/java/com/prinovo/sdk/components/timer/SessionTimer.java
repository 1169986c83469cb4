package com.prinovo.sdk.components.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Tells its listener on the main thread when a scheduled time has passed. Scheduling again
 * replaces the pending expiry; release() cancels it.
 */
public class SessionTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimerListener listener;
    private final Runnable expiry = () -> {
        TimerListener target = listener;
        if (target != null) {
            target.onSessionExpired();
        }
    };

    public SessionTimer(TimerListener listener) {
        this.listener = listener;
    }

    /** Expires after delayMs; a limit already passed expires on the next main-loop turn. */
    public void schedule(long delayMs) {
        handler.removeCallbacks(expiry);
        handler.postDelayed(expiry, Math.max(0L, delayMs));
    }

    public void release() {
        handler.removeCallbacks(expiry);
        listener = null;
    }
}
