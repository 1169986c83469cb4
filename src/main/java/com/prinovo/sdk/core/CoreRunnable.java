/*
 * Posts one of two Au10xCore actions for a given core: mode 0 logs a session event, and any other
 * mode pauses the session.
 */
package com.prinovo.sdk.core;

public final class CoreRunnable implements Runnable {
    public final @SuppressWarnings("unused")
    int mode;

    public final Au10xCore core;

    public CoreRunnable(Au10xCore core, int mode) {
        this.mode = mode;
        this.core  = core;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Au10xCore.logSessionEvent(core);
                return;

            default:
                Au10xCore.pauseSession(core);
                return;
        }
    }
}
