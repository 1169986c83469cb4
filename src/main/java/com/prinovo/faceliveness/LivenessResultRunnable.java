/*
 * Delivers a value to a callback when run, with the route chosen by kind. Kind 0 sends an
 * Au10Update to a SessionCallback, kind 1 sends a FaceLivenessResult to a LivenessCallback's
 * onSuccess, and any other kind sends an ExtendedSessionError to onError. The target and value
 * must match the kind, or the casts fail on the thread that runs it.
 */
package com.prinovo.faceliveness;

import com.prinovo.sdk.core.comm.SessionCallback;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.ExtendedSessionError;

public final class LivenessResultRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public LivenessResultRunnable(Object target, Object value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FaceLivenessFeatureManager.AnonymousClass4.postUpdate((SessionCallback)this.target, (Au10Update)this.value);
                break;
            case 1:
                AbstractLivenessManager.forwardNotifySuccess((LivenessCallback)this.target, (FaceLivenessResult)this.value);
                break;
            default:
                AbstractLivenessManager.forwardError((LivenessCallback)this.target, (ExtendedSessionError)this.value);
                break;
        }
    }
}
