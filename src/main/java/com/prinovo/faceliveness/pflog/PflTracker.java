package com.prinovo.faceliveness.pflog;

/**
 * The events the passive face liveness flow reports: UI and session start, each screen and user
 * action, captures, validation and its result.
 */
public interface PflTracker {
    void enableUi();

    void startNewSession();

    void logIntroPage();

    void logClickStart();

    void logClickCancel();

    void logSessionStart();

    void logManualCapture();

    void logAutoCapture();

    void logUserCancel();

    void logCameraTimeout();

    void logRefresh();

    void logRetry();

    void logValidate();

    void logImageReviewUserCancel();

    void logLivenessResult(boolean passed);
}
