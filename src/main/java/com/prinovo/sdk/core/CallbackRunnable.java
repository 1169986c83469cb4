/*
 * Lets a caller post one of two Au10xCore callbacks as a Runnable; the mode picks the call and the
 * two untyped fields supply its arguments.
 */
package com.prinovo.sdk.core;

import com.prinovo.sdk.commons.Au10Error;
import com.prinovo.sdk.protocol.Au10Update;

public final class CallbackRunnable implements Runnable {

    public final int mode;
    public final Object first;
    public final Object second;

    public CallbackRunnable(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Mode 0 needs first to be an UpdateDispatcher and second an Au10Update. Any other mode
        // casts them to Au10Error and OnPrepareCallback, so mismatched arguments fail with
        // ClassCastException when the runnable runs.
        switch (this.mode) {
            case 0: // dispatchUpdate
                Au10xCore.UpdateDispatcher.dispatchUpdate((Au10xCore.UpdateDispatcher)first, (Au10Update)second);
                return;
            default:
                Au10xCore.notifyPrepareError((Au10Error)first, (OnPrepareCallback)second);
        }
    }
}
