package com.prinovo.sdk.ui;

import com.prinovo.sdk.core.comm.SessionCallback;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;

/**
 * What the host app gets from a capture screen (Au10UIManager): the session callbacks plus
 * onFail, for a capture the feature rejected. Every method defaults to ignoring the event, so a
 * host overrides only what it handles.
 */
public abstract class UICallback implements SessionCallback {
    public void onFail(FeatureSessionResult result) {
        // Ignored unless overridden.
    }

    @Override
    public void onSessionUpdate(Au10Update update) {
        // Ignored unless overridden.
    }

    @Override
    public void onSessionResult(FeatureSessionResult result) {
        // Ignored unless overridden.
    }

    @Override
    public void onSessionError(FeatureSessionError error) {
        // Ignored unless overridden.
    }
}
