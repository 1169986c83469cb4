/*
 * Builds SDC analytics records for a document-capture flow and sends each one at once through
 * BiAnalyticsManager. Each report method picks a page label from the captured side and the screen
 * the event belongs to. It pairs that with an event label and stamps the record with the core
 * session id, the current capture id, the time and, on capture screens, a session counter. All
 * state is static and shared: start() or newSession() gives events a capture id, setBackSide()
 * moves later events to back-side pages, and reportRetry() clears the id so the next
 * reportSessionStart() makes a new one.
 */
package com.prinovo.smartDocument.analytics;

import com.prinovo.sdk.analytics.bi.BiAnalyticsManager;
import com.prinovo.sdk.core.Au10xCore;

import java.util.UUID;

import kotlin.text.StringsKt;

public final class SdcEventReporter implements SdcEventSink {
    /**
     * The only instance, since the constructor is private; the fields are static, so every caller
     * shares one session state.
     */
    public static final SdcEventReporter INSTANCE = new SdcEventReporter();
    private static final String FEATURE = "SDC";
    /**
     * Number of capture ids created so far; newSession() adds one each time, so after start() and
     * one retry-driven restart it reads 2.
     */
    private static int sessionCount;
    /**
     * start() sets this to true and no method here sets it back; intro and cancel events log a
     * literal true instead of reading it.
     */
    private static boolean sessionStarted;
    /**
     * Current capture id; it starts blank and is blanked again by reportRetry(), which is the
     * state reportSessionStart() checks before making a new one.
     */
    private static String sessionUuid = "";
    /**
     * Selects front or back page labels; it starts true and only setBackSide() changes it, to
     * false.
     */
    private static boolean frontSide = true;

    private SdcEventReporter() {
    }

    @Override
    public void start() {
        // On a first call, start() marks the flow as started and makes the first capture id,
        // raising sessionCount to 1.
        sessionStarted = true;
        newSession();
    }

    @Override
    public void setBackSide() {
        frontSide = false;
    }

    @Override
    public void newSession() {
        // A random UUID replaces the previous id outright, and the counter grows even if no event
        // ever used the old id.
        String string = UUID.randomUUID().toString();
        sessionUuid = string;
        sessionCount += 1;
    }

    @Override
    public void reportIntroPageLoaded() {
        SdcPageType sdcPageType;

        if (frontSide) {
            sdcPageType = SdcPageType.INTRO_PAGE_FRONT;
        } else {
            sdcPageType = SdcPageType.INTRO_PAGE_BACK;
        }

        // Intro records pass null where capture events pass sessionCount, and a literal true where
        // they pass sessionStarted, so these fields do not follow the reporter state.
        BiSdcLog biSdcLog = new BiSdcLog(Au10xCore.getSessionId(), FEATURE, null, sdcPageType.getLabel(), SdcEventType.PAGE_LOADED.getLabel(), sessionUuid, System.currentTimeMillis(), true, null, 4, null);

        BiAnalyticsManager.getInstance().flush(biSdcLog);
    }

    @Override
    public void reportIntroClickStart() {
        SdcPageType sdcPageType;

        if (frontSide) {
            sdcPageType = SdcPageType.INTRO_PAGE_FRONT;
        } else {
            sdcPageType = SdcPageType.INTRO_PAGE_BACK;
        }

        BiSdcLog biSdcLog = new BiSdcLog(Au10xCore.getSessionId(), FEATURE, null, sdcPageType.getLabel(), SdcEventType.CLICK_START.getLabel(), sessionUuid, System.currentTimeMillis(), true, null, 4, null);

        BiAnalyticsManager.getInstance().flush(biSdcLog);
    }

    @Override
    public void reportIntroClickCancel() {
        SdcPageType sdcPageType;

        if (frontSide) {
            sdcPageType = SdcPageType.INTRO_PAGE_FRONT;
        } else {
            sdcPageType = SdcPageType.INTRO_PAGE_BACK;
        }

        BiSdcLog biSdcLog = new BiSdcLog(Au10xCore.getSessionId(), FEATURE, null, sdcPageType.getLabel(), SdcEventType.CLICK_CANCEL.getLabel(), sessionUuid, System.currentTimeMillis(), true, null, 4, null);

        BiAnalyticsManager.getInstance().flush(biSdcLog);
    }

    @Override
    public void reportSessionStart() {
        // Start a new capture session id if none is set (e.g. after a retry)
        if (StringsKt.isBlank(sessionUuid)) {
            // Trace: start() gives id A and count 1; reportRetry() logs with A and then blanks it;
            // the next call here makes id B and raises the count to 2 before logging SessionStart
            // with B. If start() was never called, the blank initial id also leads here, so the
            // record gets count 1 while sessionStarted is still false.
            newSession();
        }

        SdcPageType sdcPageType;
        if (frontSide) {
            sdcPageType = SdcPageType.SDC_FRONT;
        } else {
            sdcPageType = SdcPageType.SDC_BACK;
        }

        BiSdcLog biSdcLog = new BiSdcLog(Au10xCore.getSessionId(), FEATURE, null, sdcPageType.getLabel(), SdcEventType.SESSION_START.getLabel(), sessionUuid, System.currentTimeMillis(), sessionStarted, Integer.valueOf(sessionCount), 4, null);

        BiAnalyticsManager.getInstance().flush(biSdcLog);
    }

    @Override
    public void reportManualCapture() {
        SdcPageType sdcPageType;
        if (frontSide) {
            sdcPageType = SdcPageType.SDC_FRONT;
        } else {
            sdcPageType = SdcPageType.SDC_BACK;
        }

        BiSdcLog biSdcLog = new BiSdcLog(Au10xCore.getSessionId(), FEATURE, null, sdcPageType.getLabel(), SdcEventType.MANUAL_CAPTURE.getLabel(), sessionUuid, System.currentTimeMillis(), sessionStarted, Integer.valueOf(sessionCount), 4, null);

        BiAnalyticsManager.getInstance().flush(biSdcLog);
    }

    @Override
    public void reportAutoCapture() {
        SdcPageType sdcPageType;
        if (frontSide) {
            sdcPageType = SdcPageType.SDC_FRONT;
        } else {
            sdcPageType = SdcPageType.SDC_BACK;
        }

        BiSdcLog biSdcLog = new BiSdcLog(Au10xCore.getSessionId(), FEATURE, null, sdcPageType.getLabel(), SdcEventType.AUTO_CAPTURE.getLabel(), sessionUuid, System.currentTimeMillis(), sessionStarted, Integer.valueOf(sessionCount), 4, null);

        BiAnalyticsManager.getInstance().flush(biSdcLog);
    }

    @Override
    public void reportUserCancel() {
        SdcPageType sdcPageType;
        if (frontSide) {
            sdcPageType = SdcPageType.SDC_FRONT;
        } else {
            sdcPageType = SdcPageType.SDC_BACK;
        }

        // Unlike the other capture-screen events, this one logs a literal true in place of
        // sessionStarted.
        BiSdcLog biSdcLog = new BiSdcLog(Au10xCore.getSessionId(), FEATURE, null, sdcPageType.getLabel(), SdcEventType.USER_CANCEL.getLabel(), sessionUuid, System.currentTimeMillis(), true, Integer.valueOf(sessionCount), 4, null);

        BiAnalyticsManager.getInstance().flush(biSdcLog);
    }

    @Override
    public void reportUpload() {
        SdcPageType sdcPageType;
        if (frontSide) {
            sdcPageType = SdcPageType.SDC_FRONT;
        } else {
            sdcPageType = SdcPageType.SDC_BACK;
        }

        BiSdcLog biSdcLog = new BiSdcLog(Au10xCore.getSessionId(), FEATURE, null, sdcPageType.getLabel(), SdcEventType.UPLOAD.getLabel(), sessionUuid, System.currentTimeMillis(), sessionStarted, Integer.valueOf(sessionCount), 4, null);

        BiAnalyticsManager.getInstance().flush(biSdcLog);
    }

    @Override
    public void reportSentToDocReplay() {
        SdcPageType sdcPageType;
        if (frontSide) {
            sdcPageType = SdcPageType.SDC_FRONT;
        } else {
            sdcPageType = SdcPageType.SDC_BACK;
        }

        BiSdcLog biSdcLog = new BiSdcLog(Au10xCore.getSessionId(),
                FEATURE, null,
                sdcPageType.getLabel(), SdcEventType.SENT_TO_DOC_REPLAY.getLabel(),
                sessionUuid,
                System.currentTimeMillis(), sessionStarted,
                Integer.valueOf(sessionCount), 4, null);

        BiAnalyticsManager.getInstance().flush(biSdcLog);
    }

    @Override
    public void reportCameraTimeout() {
        // Camera timeout uses the ERROR page for either side, so frontSide is not read here.
        SdcPageType sdcPageType = SdcPageType.ERROR;
        BiSdcLog biSdcLog = new BiSdcLog(Au10xCore.getSessionId(), FEATURE, null, sdcPageType.getLabel(), SdcEventType.CAMERA_TIMEOUT.getLabel(), sessionUuid, System.currentTimeMillis(), sessionStarted, Integer.valueOf(sessionCount), 4, null);

        BiAnalyticsManager.getInstance().flush(biSdcLog);
    }

    @Override
    public void reportRefresh() {
        SdcPageType sdcPageType;
        if (frontSide) {
            sdcPageType = SdcPageType.SDC_FRONT;
        } else {
            sdcPageType = SdcPageType.SDC_BACK;
        }
        BiSdcLog biSdcLog = new BiSdcLog(Au10xCore.getSessionId(), FEATURE, null, sdcPageType.getLabel(), SdcEventType.REFRESH.getLabel(), sessionUuid, System.currentTimeMillis(), sessionStarted, Integer.valueOf(sessionCount), 4, null);

        BiAnalyticsManager.getInstance().flush(biSdcLog);
    }

    @Override
    public void reportRetry() {
        SdcPageType sdcPageType;
        if (frontSide) {
            // Retry, approve and review-cancel belong to the image review screen, so they use the
            // review page for the current side.
            sdcPageType = SdcPageType.SDC_FRONT_IMAGE_REVIEW;
        } else {
            sdcPageType = SdcPageType.SDC_BACK_IMAGE_REVIEW;
        }
        // The retry record is flushed before the id is cleared, so it still carries the id of the
        // capture being retried.
        BiSdcLog biSdcLog = new BiSdcLog(Au10xCore.getSessionId(), FEATURE, null, sdcPageType.getLabel(), SdcEventType.RETRY.getLabel(), sessionUuid, System.currentTimeMillis(), sessionStarted, Integer.valueOf(sessionCount), 4, null);

        BiAnalyticsManager.getInstance().flush(biSdcLog);

        // Clear the id so the next session start creates a fresh one
        sessionUuid = "";
    }

    @Override
    public void reportApprove() {
        SdcPageType sdcPageType;
        if (frontSide) {
            sdcPageType = SdcPageType.SDC_FRONT_IMAGE_REVIEW;
        } else {
            sdcPageType = SdcPageType.SDC_BACK_IMAGE_REVIEW;
        }
        BiSdcLog biSdcLog = new BiSdcLog(Au10xCore.getSessionId(), FEATURE, null, sdcPageType.getLabel(), SdcEventType.APPROVE.getLabel(), sessionUuid, System.currentTimeMillis(), sessionStarted, Integer.valueOf(sessionCount), 4, null);

        BiAnalyticsManager.getInstance().flush(biSdcLog);
    }

    @Override
    public void reportImageReviewUserCancel() {
        SdcPageType sdcPageType;
        if (frontSide) {
            sdcPageType = SdcPageType.SDC_FRONT_IMAGE_REVIEW;
        } else {
            sdcPageType = SdcPageType.SDC_BACK_IMAGE_REVIEW;
        }

        // Shares the UserCancel event label with reportUserCancel(), so only the review page label
        // tells the two apart; like that method, it logs a literal true.
        BiSdcLog biSdcLog = new BiSdcLog(Au10xCore.getSessionId(), FEATURE, null, sdcPageType.getLabel(), SdcEventType.USER_CANCEL.getLabel(), sessionUuid, System.currentTimeMillis(), true, Integer.valueOf(sessionCount), 4, null);

        BiAnalyticsManager.getInstance().flush(biSdcLog);
    }
}
