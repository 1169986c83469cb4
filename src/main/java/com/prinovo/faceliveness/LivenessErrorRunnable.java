/*
 * Delivers an ExtendedSessionError when run, with the route chosen by kind. Kind 0 sends it to a
 * SessionCallback through FaceLivenessFeatureManager's postError. Any other kind calls onError on
 * a LivenessCallback, and AbstractLivenessManager uses kind 1 for this.
 */
package com.prinovo.faceliveness;

import com.prinovo.sdk.core.comm.SessionCallback;
import com.prinovo.sdk.protocol.ExtendedSessionError;

public final class LivenessErrorRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final ExtendedSessionError error;

    public LivenessErrorRunnable(Object target, ExtendedSessionError error, int kind) {
        this.kind = kind;
        this.target = target;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FaceLivenessFeatureManager.AnonymousClass4.postError((SessionCallback)this.target, this.error);
                break;
            default:
                AbstractLivenessManager.forwardNotifyError((LivenessCallback)this.target, this.error);
                break;
        }
    }
}
