package com.prinovo.sdk.core.comm;

import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;

/**
 * Receives what a running capture session reports: frame-by-frame updates, the final result, or
 * the error that ended it.
 */
public interface SessionCallback {
    void onSessionUpdate(Au10Update update);

    void onSessionResult(FeatureSessionResult result);

    void onSessionError(FeatureSessionError error);
}
