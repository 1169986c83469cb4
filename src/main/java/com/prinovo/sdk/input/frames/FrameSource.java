package com.prinovo.sdk.input.frames;

import android.os.Handler;
import android.os.Looper;

import com.prinovo.sdk.abstractions.FeatureRequirements;

/**
 * The camera component that bounds how long frames are accepted: once the time limit set for the
 * session passes, its listener's session expires. Stopping the camera cancels the limit.
 */
public class FrameSource extends FeatureRequirements {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameListener listener;
    private final Runnable expiry = () -> {
        FrameListener target = listener;
        if (target != null) {
            target.onSessionExpired();
        }
    };

    public FrameSource(FrameListener listener) {
        this.listener = listener;
        this.requirement = RequirementType.CAMERA;
    }

    /** Frames are accepted for timeLimitMs from now. */
    public void setTimeLimit(long timeLimitMs) {
        handler.removeCallbacks(expiry);
        handler.postDelayed(expiry, Math.max(0L, timeLimitMs));
    }

    public void release() {
        handler.removeCallbacks(expiry);
        listener = null;
    }

    /** Called when the camera stops: no frames come any more, so the limit is dropped. */
    @Override
    public void requestPermissions() {
        handler.removeCallbacks(expiry);
    }

    /** Called when the camera is released. */
    @Override
    public void onRequirementsMet() {
        release();
    }

    /** Frames need no permission beyond the camera's own. */
    @Override
    public String[] getPermissions() {
        return new String[0];
    }

    @Override
    public String[] getSystemFeatures() {
        return new String[0];
    }
}
