package com.prinovo.sdk.input.frames;

import com.prinovo.sdk.components.timer.SessionTimer;

/**
 * The camera component that bounds how long frames are accepted: once the time limit set for the
 * session passes, its listener's session expires. Stopping the camera cancels the limit (the
 * SessionTimer's main-thread expiry).
 */
public class FrameSource extends SessionTimer {

    public FrameSource(FrameListener listener) {
        super(listener::onSessionExpired);
        this.requirement = RequirementType.CAMERA;
    }

    /** Frames are accepted for timeLimitMs from now. */
    public void setTimeLimit(long timeLimitMs) {
        schedule(timeLimitMs);
    }
}
