package com.prinovo.sdk.stability;

/**
 * Told when the device's stability state changes: SessionStabilityMonitor.STATE_MET once it has
 * been still long enough, STATE_NOT_MET when it moves again.
 */
public interface SessionStateListener {
    void onSessionState(int state);
}
