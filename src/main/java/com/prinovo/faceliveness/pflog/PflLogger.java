/*
 * Singleton tracker that turns face-liveness UI milestones into PflLogEntry records and hands them
 * to BiAnalyticsManager. All state is static: a liveness session id, an attempt counter, a UI flag
 * and a buffer of intro-page events. Intro-page calls only add to the buffer. logClickCancel
 * flushes the buffer as it stands, while logSessionStart first makes sure a session id exists,
 * then flushes the buffer stamped with that id, then logs SessionStart. Later calls enqueue
 * straight away, tagged with the current session id and attempt number, and logLivenessResult
 * advances the attempt number after each failure.
 */
package com.prinovo.faceliveness.pflog;

import com.prinovo.sdk.analytics.bi.BiAnalyticsManager;
import com.prinovo.sdk.analytics.bi.BiEvent;
import com.prinovo.sdk.core.Au10xCore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class PflLogger implements PflTracker {
    /**
     * Every field is static, so the state belongs to the class and this instance is only a handle
     * to it.
     */
    public static final PflLogger INSTANCE = new PflLogger();
    public static final String FEATURE_NAME = "PFL";
    /**
     * Holds intro-page entries until logClickCancel or logSessionStart flushes them. These entries
     * carry an empty subSessionId, uiComp true and no attempt.
     */
    private static final List<PflLogEntry> pendingEvents = new ArrayList<PflLogEntry>();
    /**
     * This stays empty until startNewSession or setSessionId3 sets it. logSessionStart creates one
     * when StringsKt.isBlank(sessionId) holds.
     */
    private static String sessionId = "";
    /**
     * Starts at 1 and is raised only by logLivenessResult(false). Nothing in this class resets it,
     * so it keeps counting across startNewSession calls.
     */
    private static int attemptCount = 1;
    /**
     * False until enableUi is called, and nothing here sets it back. The two user-cancel methods
     * write true whatever its value.
     */
    private static boolean uiComp;

    /**
     * Returns the liveness session id, which entries carry as subSessionId. Their sessionId comes
     * from Au10xCore instead.
     */
    public final String getSessionId3() {
        return sessionId;
    }

    private PflLogger() {
    }

    @Override
    public void enableUi() {
        uiComp = true;
    }

    @Override
    public void startNewSession() {
        // Replaces any earlier id, including one set through setSessionId3, with a fresh random
        // UUID.
        String id = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(id, "randomUUID().toString()");
        sessionId = id;
    }

    @Override
    public void logIntroPage() {
        List<PflLogEntry> list = pendingEvents;
        String biSessionId = Au10xCore.getSessionId();
        // Fails fast if the core returns a null analytics session id. The same check guards every
        // logging method below.
        Intrinsics.checkNotNullExpressionValue(biSessionId, "getSessionId()");
        String introPageName = PflPage.INTRO_PAGE.getLabel();
        String pageLoadedName = PflEvent.PAGE_LOADED.getLabel();
        long timestamp = System.currentTimeMillis();
        // The entry is buffered rather than enqueued, because the liveness session id may not
        // exist yet. subSessionId is left empty for logSessionStart to fill, and mask 16 turns the
        // null type into "sdk".
        PflLogEntry entry = new PflLogEntry(biSessionId, FEATURE_NAME, introPageName, pageLoadedName, null, "", timestamp, true, null, 16, null);
        list.add(entry);
    }

    @Override
    public void logClickStart() {
        List<PflLogEntry> list = pendingEvents;
        String biSessionId = Au10xCore.getSessionId();
        Intrinsics.checkNotNullExpressionValue(biSessionId, "getSessionId()");
        String introPageName = PflPage.INTRO_PAGE.getLabel();
        String clickStartName = PflEvent.CLICK_START.getLabel();
        long timestamp = System.currentTimeMillis();
        // Buffered like the intro-page entry, so it is only sent by a later flush.
        PflLogEntry entry = new PflLogEntry(biSessionId, FEATURE_NAME, introPageName, clickStartName, null, "", timestamp, true, null, 16, null);
        list.add(entry);
    }

    @Override
    public void logClickCancel() {
        List<PflLogEntry> list = pendingEvents;
        String biSessionId = Au10xCore.getSessionId();
        Intrinsics.checkNotNullExpressionValue(biSessionId, "getSessionId()");
        String introPageName = PflPage.INTRO_PAGE.getLabel();
        String clickCancelName = PflEvent.CLICK_CANCEL.getLabel();
        long timestamp = System.currentTimeMillis();
        PflLogEntry entry = new PflLogEntry(biSessionId, FEATURE_NAME, introPageName, clickCancelName, null, "", timestamp, true, null, 16, null);
        list.add(entry);
        // Flushes with false, so buffered entries go out with an empty subSessionId. A later
        // logSessionStart then finds the buffer empty.
        flushPending(false);
    }

    @Override
    public void logSessionStart() {
        // isBlank also treats whitespace-only ids as missing. If neither startNewSession nor
        // setSessionId3 has supplied an id, a UUID is created here.
        if (StringsKt.isBlank(sessionId)) {
            startNewSession();
        }
        // Must come after the id check so buffered entries receive the real liveness session id.
        // Flushing before enqueueing also places the intro-page entries in the queue ahead of
        // SessionStart.
        flushPending(true);
        BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
        String biSessionId = Au10xCore.getSessionId();
        Intrinsics.checkNotNullExpressionValue(biSessionId, "getSessionId()");
        String pflName = PflPage.PFL.getLabel();
        String sessionStartName = PflEvent.SESSION_START.getLabel();
        String pflSessionId = sessionId;
        long timestamp = System.currentTimeMillis();
        boolean isUi = uiComp;
        Integer attempt = attemptCount;
        // Unlike the buffered entries, this one carries the current uiComp flag and attempt
        // number.
        PflLogEntry entry = new PflLogEntry(biSessionId, FEATURE_NAME, pflName, sessionStartName, null, pflSessionId, timestamp, isUi, attempt, 16, null);
        BiEvent biEvent = entry;
        manager.enqueueEvent(biEvent);
    }

    @Override
    public void logManualCapture() {
        // There is no blank check here: if logSessionStart has not run and no id was set, the
        // entry goes out with an empty subSessionId.
        BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
        String biSessionId = Au10xCore.getSessionId();
        Intrinsics.checkNotNullExpressionValue(biSessionId, "getSessionId()");
        String pflName = PflPage.PFL.getLabel();
        String manualCaptureName = PflEvent.MANUAL_CAPTURE.getLabel();
        String pflSessionId = sessionId;
        long timestamp = System.currentTimeMillis();
        boolean isUi = uiComp;
        Integer attempt = attemptCount;
        PflLogEntry entry = new PflLogEntry(biSessionId, FEATURE_NAME, pflName, manualCaptureName, null, pflSessionId, timestamp, isUi, attempt, 16, null);
        BiEvent biEvent = entry;
        manager.enqueueEvent(biEvent);
    }

    @Override
    public void logAutoCapture() {
        BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
        String biSessionId = Au10xCore.getSessionId();
        Intrinsics.checkNotNullExpressionValue(biSessionId, "getSessionId()");
        String pflName = PflPage.PFL.getLabel();
        String autoCaptureName = PflEvent.AUTO_CAPTURE.getLabel();
        String pflSessionId = sessionId;
        long timestamp = System.currentTimeMillis();
        boolean isUi = uiComp;
        Integer attempt = attemptCount;
        PflLogEntry entry = new PflLogEntry(biSessionId, FEATURE_NAME, pflName, autoCaptureName, null, pflSessionId, timestamp, isUi, attempt, 16, null);
        BiEvent biEvent = entry;
        manager.enqueueEvent(biEvent);
    }

    @Override
    public void logUserCancel() {
        BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
        String biSessionId = Au10xCore.getSessionId();
        Intrinsics.checkNotNullExpressionValue(biSessionId, "getSessionId()");
        String pflName = PflPage.PFL.getLabel();
        String userCancelName = PflEvent.USER_CANCEL.getLabel();
        String pflSessionId = sessionId;
        long timestamp = System.currentTimeMillis();
        Integer attempt = attemptCount;
        // uiComp is fixed at true here, as in logImageReviewUserCancel, instead of being read from
        // the uiComp field.
        PflLogEntry entry = new PflLogEntry(biSessionId, FEATURE_NAME, pflName, userCancelName, null, pflSessionId, timestamp, true, attempt, 16, null);
        BiEvent biEvent = entry;
        manager.enqueueEvent(biEvent);
    }

    @Override
    public void logCameraTimeout() {
        BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
        String biSessionId = Au10xCore.getSessionId();
        Intrinsics.checkNotNullExpressionValue(biSessionId, "getSessionId()");
        // Logged against the Error page rather than PFL, with CAMERA_TIMEOUT's label as the
        // action.
        String errorPageName = PflPage.ERROR.getLabel();
        String cameraTimeoutName = PflEvent.CAMERA_TIMEOUT.getLabel();
        String pflSessionId = sessionId;
        long timestamp = System.currentTimeMillis();
        boolean isUi = uiComp;
        Integer attempt = attemptCount;
        PflLogEntry entry = new PflLogEntry(biSessionId, FEATURE_NAME, errorPageName, cameraTimeoutName, null, pflSessionId, timestamp, isUi, attempt, 16, null);
        BiEvent biEvent = entry;
        manager.enqueueEvent(biEvent);
    }

    @Override
    public void logRefresh() {
        BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
        String biSessionId = Au10xCore.getSessionId();
        Intrinsics.checkNotNullExpressionValue(biSessionId, "getSessionId()");
        String pflName = PflPage.PFL.getLabel();
        String refreshName = PflEvent.REFRESH.getLabel();
        String pflSessionId = sessionId;
        long timestamp = System.currentTimeMillis();
        boolean isUi = uiComp;
        Integer attempt = attemptCount;
        PflLogEntry entry = new PflLogEntry(biSessionId, FEATURE_NAME, pflName, refreshName, null, pflSessionId, timestamp, isUi, attempt, 16, null);
        BiEvent biEvent = entry;
        manager.enqueueEvent(biEvent);
    }

    @Override
    public void logRetry() {
        BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
        String biSessionId = Au10xCore.getSessionId();
        Intrinsics.checkNotNullExpressionValue(biSessionId, "getSessionId()");
        // Retry, Validate, the image-review cancel and the liveness result are all recorded
        // against the image review page.
        String imageReviewName = PflPage.PFL_IMAGE_REVIEW.getLabel();
        String retryName = PflEvent.RETRY.getLabel();
        String pflSessionId = sessionId;
        long timestamp = System.currentTimeMillis();
        boolean isUi = uiComp;
        Integer attempt = attemptCount;
        PflLogEntry entry = new PflLogEntry(biSessionId, FEATURE_NAME, imageReviewName, retryName, null, pflSessionId, timestamp, isUi, attempt, 16, null);
        BiEvent biEvent = entry;
        manager.enqueueEvent(biEvent);
    }

    @Override
    public void logValidate() {
        BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
        String biSessionId = Au10xCore.getSessionId();
        Intrinsics.checkNotNullExpressionValue(biSessionId, "getSessionId()");
        String imageReviewName = PflPage.PFL_IMAGE_REVIEW.getLabel();
        String validateName = PflEvent.VALIDATE.getLabel();
        String pflSessionId = sessionId;
        long timestamp = System.currentTimeMillis();
        boolean isUi = uiComp;
        Integer attempt = attemptCount;
        PflLogEntry entry = new PflLogEntry(biSessionId, FEATURE_NAME, imageReviewName, validateName, null, pflSessionId, timestamp, isUi, attempt, 16, null);
        BiEvent biEvent = entry;
        manager.enqueueEvent(biEvent);
    }

    @Override
    public void logImageReviewUserCancel() {
        BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
        String biSessionId = Au10xCore.getSessionId();
        Intrinsics.checkNotNullExpressionValue(biSessionId, "getSessionId()");
        String imageReviewName = PflPage.PFL_IMAGE_REVIEW.getLabel();
        String userCancelName = PflEvent.USER_CANCEL.getLabel();
        String pflSessionId = sessionId;
        long timestamp = System.currentTimeMillis();
        Integer attempt = attemptCount;
        PflLogEntry entry = new PflLogEntry(biSessionId, FEATURE_NAME, imageReviewName, userCancelName, null, pflSessionId, timestamp, true, attempt, 16, null);
        BiEvent biEvent = entry;
        manager.enqueueEvent(biEvent);
    }

    /**
     * Enqueues buffered entries in the order they were logged. When useSessionId is set, it first
     * overwrites each entry's subSessionId with the current sessionId. The buffer is cleared only
     * after the loop, so each entry is sent exactly once, and an empty buffer does nothing.
     */
    private final void flushPending(boolean useSessionId) {
        if (!pendingEvents.isEmpty()) {
            Iterator<PflLogEntry> it = pendingEvents.iterator();
            while (it.hasNext()) {
                PflLogEntry event = it.next();
                if (useSessionId) {
                    event.setSubSessionId(sessionId);
                }
                BiAnalyticsManager monitor = BiAnalyticsManager.getInstance();
                monitor.enqueueEvent(event);
            }
            pendingEvents.clear();
        }
    }

    /**
     * Delegates to setSessionId3, where a null id throws. An empty or blank id makes the next
     * logSessionStart generate a fresh UUID.
     */
    public final void setSessionId(String newSessionId) {
        setSessionId3(newSessionId);
    }

    public final void setSessionId3(String newSessionId) {
        Intrinsics.checkNotNullParameter(newSessionId, "<set-?>");
        sessionId = newSessionId;
    }

    @Override
    public void logLivenessResult(boolean passed) {
        String failName = PflEvent.LIVENESS_FAIL.getLabel();
        // The result event is enqueued with the attempt number in effect before this call.
        String eventName = passed ? PflEvent.LIVENESS_PASS.getLabel() : failName;
        BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
        String biSessionId = Au10xCore.getSessionId();
        Intrinsics.checkNotNullExpressionValue(biSessionId, "getSessionId()");
        String imageReviewName = PflPage.PFL_IMAGE_REVIEW.getLabel();
        String pflSessionId = sessionId;
        long timestamp = System.currentTimeMillis();
        boolean isUi = uiComp;
        Integer attempt = attemptCount;
        PflLogEntry entry = new PflLogEntry(biSessionId, FEATURE_NAME, imageReviewName, eventName, null, pflSessionId, timestamp, isUi, attempt, 16, null);
        BiEvent biEvent = entry;
        manager.enqueueEvent(biEvent);
        // Only a failure advances the count. With attemptCount at 1, a failure logs attempt 1 and
        // later events log 2, while a pass leaves it at 1.
        if (!passed) {
            attemptCount++;
        }
    }
}
