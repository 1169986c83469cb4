package com.prinovo.sdk.service;

/**
 * Follows the liveness screen recording: started, ended, or failed with a code and description.
 */
public interface RecordingCallback {
    void onRecordingStarted();

    void onRecordingEnded();

    void onRecordingError(int code, String description);
}
