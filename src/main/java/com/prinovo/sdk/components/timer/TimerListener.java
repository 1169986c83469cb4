package com.prinovo.sdk.components.timer;

/**
 * Told when the session's time limit (the JWT session limit) has run out.
 */
public interface TimerListener {
    void onSessionExpired();
}
