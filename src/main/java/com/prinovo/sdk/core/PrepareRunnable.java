/*
 * Posts one of two Au10xCore prepare callbacks for the given OnPrepareCallback: mode 0 dispatches
 * the prepare callback, and any other mode sends the prepared notification.
 */
package com.prinovo.sdk.core;

public final class PrepareRunnable implements Runnable {
    public final @SuppressWarnings("unused")
    int mode;

    public final OnPrepareCallback callback;

    public PrepareRunnable(OnPrepareCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Au10xCore.dispatchPrepareCallback(callback);
                return;

            default:
                Au10xCore.notifyPreparedCallback(callback);
                return;
        }
    }
}
