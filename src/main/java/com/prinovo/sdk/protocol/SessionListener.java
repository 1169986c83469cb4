package com.prinovo.sdk.protocol;

/**
 * Receives frame updates, failures, and the final result with its upload flag.
 */
public interface SessionListener
{
    void onFrameUpdate (Au10Update update);

    void onSessionFailed(ExtendedSessionError errorMessage);

    /** The name the smart-document and POA managers report failures under; same as onSessionFailed. */
    default void onSessionError3(ExtendedSessionError errorMessage) {
        onSessionFailed(errorMessage);
    }

    void onResultWithFlag(FeatureSessionResult result, boolean isUpload);
}
