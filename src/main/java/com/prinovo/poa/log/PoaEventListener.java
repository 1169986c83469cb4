package com.prinovo.poa.log;

/**
 * The events the proof-of-address flow reports: feature start and sub-session, then each screen
 * and user action in the capture and review steps.
 */
public interface PoaEventListener {
    void startFeature();

    void newSubSessionId();

    void logPageLoaded();

    void logClickStart();

    void logClickCancel();

    void logSessionStart();

    void logManualCapture();

    void logUserCancel();

    void logUpload();

    void logCameraTimeout();

    void logRefresh();

    void logImageReviewRetry();

    void logImageReviewApprove();

    void logImageReviewCancel();
}
