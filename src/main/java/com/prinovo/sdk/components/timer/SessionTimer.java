package com.prinovo.sdk.components.timer;

import android.os.Handler;
import android.os.Looper;

import com.prinovo.sdk.abstractions.FeatureRequirements;

/**
 * Tells its listener on the main thread when a scheduled time has passed. Scheduling again
 * replaces the pending expiry; release() cancels it.
 */
public class SessionTimer extends FeatureRequirements {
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

    /** Called when the camera stops: the pending expiry is dropped. */
    @Override
    public void requestPermissions() {
        handler.removeCallbacks(expiry);
    }

    /** Called when the camera is released. */
    @Override
    public void onRequirementsMet() {
        release();
    }

    @Override
    public String[] getPermissions() {
        return new String[0];
    }

    @Override
    public String[] getSystemFeatures() {
        return new String[0];
    }
}
