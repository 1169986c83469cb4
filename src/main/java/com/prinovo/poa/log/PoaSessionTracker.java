/*
 * Lazily created singleton that fills the inherited BiSessionEvent.Builder, logRecord, across
 * capture attempts. reset must run before any other method to create the builder and zero the
 * counter. beginAttempt and endSession pair up through the active flag, and each returns null when
 * called out of turn. run clears the singleton, so the next getInstance builds a fresh tracker
 * with no builder.
 */
package com.prinovo.poa.log;

import androidx.annotation.Nullable;

import com.prinovo.sdk.analytics.bi.BiSessionEvent;
import com.prinovo.sdk.analytics.bi.SessionTask;

import java.util.UUID;

public class PoaSessionTracker extends SessionTask {

    private static final String FEATURE = "POA";
    private static PoaSessionTracker instance;

    private boolean active = false;
    private int attemptCount = 0;


    private PoaSessionTracker() { }

    public static PoaSessionTracker getInstance() {
        if (instance == null) {
            instance = new PoaSessionTracker();
        }
        return instance;
    }

    /**
     * Provides a new Event Builder and resets the attempt counter
     */
    public void reset() {
        // A new random UUID identifies the session's builder.
        logRecord = new BiSessionEvent.Builder(FEATURE, UUID.randomUUID().toString());
        attemptCount = 0;
    }

    @Override
    public void run() {
        instance = null;
    }

    /**
     * Returns null while an attempt is already active. Otherwise the pre-increment makes the first
     * attempt after reset number 1.
     */
    public BiSessionEvent.Builder beginAttempt() {
        if (active) {
            return null;
        }

        active = true;

        logRecord.setStage(0);
        logRecord.setAttemptNumber(++attemptCount);
        logRecord.setUserAction(0);
        logRecord.markAttemptStart();

        return logRecord;
    }

    /**
     * Leaves the active flag unchanged, so endSession is still needed to allow the next
     * beginAttempt.
     */
    public BiSessionEvent.Builder completeAttempt(int userAction) {

        if (logRecord != null) {
            logRecord.setAttemptEnd(0L);
            recordAttempt(0);
            logRecord.setUserAction(userAction);
        }

        return logRecord;
    }

    /**
     * Dereferences logRecord directly, so reset must have run first.
     */
    public BiSessionEvent.Builder recordAttempt(int attemptResult) {

        logRecord.setAttemptStart(0L);
        logRecord.setDataSource(attemptResult);

        return logRecord;
    }

    /**
     * @param errorInfo error recorded on the session log, if not null
     */
    public BiSessionEvent.Builder endSession(@Nullable String errorInfo) {
        // Returns null when no attempt is active. When errorInfo is given, the error is recorded
        // and recordAttempt(0) runs before the attempt end is marked.
        if (!active) {
            return null;
        }

        active = false;

        if(errorInfo != null) {
            logRecord.setError(errorInfo);
            recordAttempt(0);
        }

        logRecord.setUserAction(0);
        logRecord.markAttemptEnd();

        return logRecord;
    }
}
