/*
 * Each method takes no arguments and returns nothing, so a caller only signals that an event or
 * step happened. Any context tied to an event must come from state that the implementation keeps
 * between calls.
 */
package com.prinovo.smartDocument.analytics;

/**
 * The smart-document capture events the SDK reports; SdcEventReporter is the one implementation.
 */
public interface SdcEventSink {
    void start();

    void setBackSide();

    void newSession();

    void reportIntroPageLoaded();

    void reportIntroClickStart();

    void reportIntroClickCancel();

    void reportSessionStart();

    void reportManualCapture();

    void reportAutoCapture();

    void reportUserCancel();

    void reportUpload();

    void reportSentToDocReplay();

    void reportCameraTimeout();

    void reportRefresh();

    void reportRetry();

    void reportApprove();

    void reportImageReviewUserCancel();
}
