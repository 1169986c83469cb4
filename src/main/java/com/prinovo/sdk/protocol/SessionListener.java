package com.prinovo.sdk.protocol;

/**
 * Receives frame updates, failures, and the final result with its upload flag.
 */
public interface SessionListener
{
    void onFrameUpdate (Au10Update update);

    void onSessionFailed(ExtendedSessionError errorMessage);

    void onResultWithFlag(FeatureSessionResult result, boolean isUpload);
}
