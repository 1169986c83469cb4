package com.prinovo.faceliveness;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the liveness validation attempts made in each SDK session, so the retry limit holds
 * across screens and managers of the same session.
 */
public final class AttemptTracker {
    private static final Map<String, Integer> ATTEMPTS = new HashMap<>();

    private AttemptTracker() {
    }

    /** Attempts recorded for the session so far; 0 for an unknown or null session. */
    public static synchronized int getAttempts(String sessionId) {
        Integer count = ATTEMPTS.get(sessionId);
        return count != null ? count : 0;
    }

    public static synchronized void recordAttempt(String sessionId) {
        ATTEMPTS.put(sessionId, getAttempts(sessionId) + 1);
    }
}
