/*
 * Builds a TelemetryEvent for each backend request or response step and queues it with
 * BiAnalyticsManager. Each method picks a RequestStep action string from a flow category or a
 * boolean, stamps it with the current session id, the wall-clock time and the shared attempt count
 * from BackEndEvents, and tags it with the source label "BE". Request events put null where
 * response events put the status code. The overridden response methods build their event first and
 * only then call countResponseStatus. A request and its response therefore report the same attempt
 * number, and the change to the counter shows up on the next request.
 */
package com.prinovo.backend;

import com.prinovo.backend.model.FlowType;
import com.prinovo.backend.model.RequestStep;
import com.prinovo.backend.model.SessionEventSink;
import com.prinovo.backend.model.TelemetryEvent;
import com.prinovo.sdk.analytics.bi.BiAnalyticsManager;
import com.prinovo.sdk.analytics.bi.BackEndEvents;
import com.prinovo.sdk.commons.SessionTracker;
import com.prinovo.sdk.core.Au10xCore;

/**
 * Reports backend request and response steps as BI events.
 */
public final class BackendEventReporter implements SessionEventSink {
    /**
     * This is the only instance, because the constructor is private. The class keeps no fields of
     * its own, so the one piece of state it changes is the attempt count held by BackEndEvents.
     */
    public static final BackendEventReporter INSTANCE = new BackendEventReporter();

    private BackendEventReporter() {}

    /**
     * IDV_FLOW maps to the UPLOAD_PFL step and F2F_FLOW to UPLOAD_FF1. Any other category gets an
     * empty action string but is still queued.
     */
    @Override
    public void reportFlowStart(FlowType category) {
        String sessionId = Au10xCore.getSessionId();
        String action;
        // A null category makes this switch throw NullPointerException before anything is queued.
        switch (category) {
            case IDV_FLOW:
                action = RequestStep.UPLOAD_PFL.getStringValue();
                break;
            case F2F_FLOW:
                action = RequestStep.UPLOAD_FF1.getStringValue();
                break;
            default:
                action = "";
                break;
        }
        String flowType = category.getStringValue();
        BiAnalyticsManager biManager = BiAnalyticsManager.getInstance();
        long timestamp = System.currentTimeMillis();
        // The flag here follows whether SessionTracker holds the "media" scope, whereas several
        // other methods pass true outright.
        boolean hasVideo = SessionTracker.hasScope("media");
        int attempt = BackEndEvents.INSTANCE.getAttempt();
        // The status slot is null because no response exists yet. The attempt value read here is
        // the one the matching response will also report.
        biManager.enqueueEvent(new TelemetryEvent(sessionId, "BE", flowType, action, null, timestamp, hasVideo, attempt, null, 256, null));
    }

    /**
     * This is the response counterpart of reportFlowStart. It uses the _RESPONSE steps for the
     * same two categories, the same empty-action fallback, and a flag fixed to true.
     */
    @Override
    public void reportFlowResponse(FlowType category, int statusCode) {
        String sessionId = Au10xCore.getSessionId();
        String action;
        switch (category) {
            case IDV_FLOW:
                action = RequestStep.UPLOAD_PFL_RESPONSE.getStringValue();
                break;
            case F2F_FLOW:
                action = RequestStep.UPLOAD_FF1_RESPONSE.getStringValue();
                break;
            default:
                action = "";
                break;
        }
        String flowType = category.getStringValue();
        // The event is built before countResponseStatus so that it records the attempt the request
        // ran under. For example, with attempt 2 and status 500 the event carries 2 and the
        // counter then becomes 3.
        TelemetryEvent event = new TelemetryEvent(sessionId, "BE", flowType, action, statusCode, System.currentTimeMillis(), true, BackEndEvents.INSTANCE.getAttempt(), null, 256, null);
        countResponseStatus(statusCode);
        BiAnalyticsManager.getInstance().enqueueEvent(event);
    }

    /**
     * This method is not part of SessionEventSink. It always uses the F2F flow type, not F2F_FLOW,
     * with the UPLOAD_FF2 step and the flag set to true.
     */
    public final void reportF2fUpload() {
        RequestStep uploadF2F = RequestStep.UPLOAD_FF2;
        String sessionId = Au10xCore.getSessionId();
        BiAnalyticsManager biManager = BiAnalyticsManager.getInstance();
        String flowType = FlowType.F2F.getStringValue();
        String action = uploadF2F.getStringValue();
        long timestamp = System.currentTimeMillis();
        int attempt = BackEndEvents.INSTANCE.getAttempt();
        biManager.enqueueEvent(new TelemetryEvent(sessionId, "BE", flowType, action, null, timestamp, true, attempt, null, 256, null));
    }

    /**
     * This records the UPLOAD_FF2 status but does not call countResponseStatus, so the
     * BackEndEvents attempt count is left as it was.
     */
    public final void reportF2fUploadResponse(int statusCode) {
        RequestStep responseAction = RequestStep.UPLOAD_FF2_RESPONSE;
        String sessionId = Au10xCore.getSessionId();
        BiAnalyticsManager biManager = BiAnalyticsManager.getInstance();
        String flowType = FlowType.F2F.getStringValue();
        String action = responseAction.getStringValue();
        long timestamp = System.currentTimeMillis();
        int attempt = BackEndEvents.INSTANCE.getAttempt();
        biManager.enqueueEvent(new TelemetryEvent(sessionId, "BE", flowType, action, statusCode, timestamp, true, attempt, null, 256, null));
    }

    /**
     * When dg1 is true the event uses UPLOAD_DG1, and when it is false it uses UPLOAD_DG2. Both
     * are sent under the NFC flow type with the flag fixed to true.
     */
    public final void reportNfcUpload(boolean dg1) {
        RequestStep uploadDg2 = RequestStep.UPLOAD_DG2;
        RequestStep action = dg1 ? RequestStep.UPLOAD_DG1 : uploadDg2;
        String sessionId = Au10xCore.getSessionId();
        BiAnalyticsManager biManager = BiAnalyticsManager.getInstance();
        String flowType = FlowType.NFC.getStringValue();
        String actionValue = action.getStringValue();
        long timestamp = System.currentTimeMillis();
        int attempt = BackEndEvents.INSTANCE.getAttempt();
        biManager.enqueueEvent(new TelemetryEvent(sessionId, "BE", flowType, actionValue, null, timestamp, true, attempt, null, 256, null));
    }

    /**
     * This makes the same DG1/DG2 choice for the response steps and records the status code. Like
     * reportF2fUploadResponse, it leaves the attempt count unchanged.
     */
    public final void reportNfcUploadResponse(boolean dg1, int statusCode) {
        RequestStep uploadDg2Response = RequestStep.UPLOAD_DG2_RESPONSE;
        RequestStep action = dg1 ? RequestStep.UPLOAD_DG1_RESPONSE : uploadDg2Response;
        String sessionId = Au10xCore.getSessionId();
        BiAnalyticsManager biManager = BiAnalyticsManager.getInstance();
        String flowType = FlowType.NFC.getStringValue();
        String actionValue = action.getStringValue();
        long timestamp = System.currentTimeMillis();
        int attempt = BackEndEvents.INSTANCE.getAttempt();
        biManager.enqueueEvent(new TelemetryEvent(sessionId, "BE", flowType, actionValue, statusCode, timestamp, true, attempt, null, 256, null));
    }

    /**
     * When front is true the event uses UPLOAD_SDC_FRONT, and otherwise UPLOAD_SDC_BACK. The flow
     * type is always IDV_FLOW because no category is passed in, and the flag follows the "media"
     * scope.
     */
    @Override
    public void reportSdcUpload(boolean front) {
        RequestStep requestStep = RequestStep.UPLOAD_SDC_BACK;
        String action = front ? RequestStep.UPLOAD_SDC_FRONT.getStringValue() : requestStep.getStringValue();
        String sessionId = Au10xCore.getSessionId();
        FlowType flowCategory = FlowType.IDV_FLOW;
        String categoryStringValue = flowCategory.getStringValue();
        BiAnalyticsManager biManager = BiAnalyticsManager.getInstance();
        long timestamp = System.currentTimeMillis();
        boolean hasVideo = SessionTracker.hasScope("media");
        int attempt = BackEndEvents.INSTANCE.getAttempt();
        biManager.enqueueEvent(new TelemetryEvent(sessionId, "BE", categoryStringValue, action, null, timestamp, hasVideo, attempt, null, 256, null));
    }

    /**
     * This uses the same side selection and the same fixed IDV_FLOW type as reportSdcUpload. The
     * attempt count is updated only after the event has captured it.
     */
    @Override
    public void reportSdcUploadResponse(boolean front, int statusCode) {
        RequestStep requestStep = RequestStep.UPLOAD_SDC_BACK_RESPONSE;
        String action = front ? RequestStep.UPLOAD_SDC_FRONT_RESPONSE.getStringValue() : requestStep.getStringValue();
        FlowType flowCategory = FlowType.IDV_FLOW;
        String sessionId = Au10xCore.getSessionId();
        String categoryStringValue = flowCategory.getStringValue();
        TelemetryEvent event = new TelemetryEvent(sessionId, "BE", categoryStringValue, action, statusCode, System.currentTimeMillis(), SessionTracker.hasScope("media"), BackEndEvents.INSTANCE.getAttempt(), null, 256, null);
        countResponseStatus(statusCode);
        BiAnalyticsManager.getInstance().enqueueEvent(event);
    }

    /**
     * The flow type comes from the caller's category, while the action is always UPLOAD_PFL_VIDEO
     * and the flag is always true.
     */
    @Override
    public void reportPflVideoUpload(FlowType category) {
        String sessionId = Au10xCore.getSessionId();
        String categoryStringValue = category.getStringValue();
        BiAnalyticsManager biManager = BiAnalyticsManager.getInstance();
        RequestStep uploadPflVideo = RequestStep.UPLOAD_PFL_VIDEO;
        String action = uploadPflVideo.getStringValue();
        long timestamp = System.currentTimeMillis();
        int attempt = BackEndEvents.INSTANCE.getAttempt();
        biManager.enqueueEvent(new TelemetryEvent(sessionId, "BE", categoryStringValue, action, null, timestamp, true, attempt, null, 256, null));
    }

    /**
     * The event pairs with reportPflVideoUpload, and a non-2xx status here raises the attempt
     * number used by every later event.
     */
    @Override
    public void reportPflVideoUploadResponse(FlowType category, int statusCode) {
        String sessionId = Au10xCore.getSessionId();
        String categoryStringValue = category.getStringValue();
        RequestStep uploadPflVideoResponse = RequestStep.UPLOAD_PFL_VIDEO_RESPONSE;
        String action = uploadPflVideoResponse.getStringValue();
        TelemetryEvent event = new TelemetryEvent(sessionId, "BE", categoryStringValue, action, statusCode, System.currentTimeMillis(), true, BackEndEvents.INSTANCE.getAttempt(), null, 256, null);
        countResponseStatus(statusCode);
        BiAnalyticsManager.getInstance().enqueueEvent(event);
    }

    /**
     * This method has the same shape as reportPflVideoUpload but uses the UPLOAD_POA step.
     */
    @Override
    public void reportPoaUpload(FlowType category) {
        String sessionId = Au10xCore.getSessionId();
        String categoryStringValue = category.getStringValue();
        BiAnalyticsManager biManager = BiAnalyticsManager.getInstance();
        RequestStep uploadPoa = RequestStep.UPLOAD_POA;
        String action = uploadPoa.getStringValue();
        long timestamp = System.currentTimeMillis();
        int attempt = BackEndEvents.INSTANCE.getAttempt();
        biManager.enqueueEvent(new TelemetryEvent(sessionId, "BE", categoryStringValue, action, null, timestamp, true, attempt, null, 256, null));
    }

    /**
     * The event is built first and the counter updated second, matching the other overridden
     * response methods.
     */
    @Override
    public void reportPoaUploadResponse(FlowType category, int statusCode) {
        String sessionId = Au10xCore.getSessionId();
        String categoryStringValue = category.getStringValue();
        RequestStep uploadPoaResponse = RequestStep.UPLOAD_POA_RESPONSE;
        String action = uploadPoaResponse.getStringValue();
        TelemetryEvent event = new TelemetryEvent(sessionId, "BE", categoryStringValue, action, statusCode, System.currentTimeMillis(), true, BackEndEvents.INSTANCE.getAttempt(), null, 256, null);
        countResponseStatus(statusCode);
        BiAnalyticsManager.getInstance().enqueueEvent(event);
    }

    /**
     * This queues the PROCESS step for the category. Unlike the upload methods that pass true, it
     * takes the flag from the "media" scope.
     */
    @Override
    public void reportProcess(FlowType category) {
        String sessionId = Au10xCore.getSessionId();
        String categoryStringValue = category.getStringValue();
        BiAnalyticsManager biManager = BiAnalyticsManager.getInstance();
        RequestStep process = RequestStep.PROCESS;
        String action = process.getStringValue();
        long timestamp = System.currentTimeMillis();
        boolean hasVideo = SessionTracker.hasScope("media");
        int attempt = BackEndEvents.INSTANCE.getAttempt();
        biManager.enqueueEvent(new TelemetryEvent(sessionId, "BE", categoryStringValue, action, null, timestamp, hasVideo, attempt, null, 256, null));
    }

    /**
     * This reports the RESPONSE step with its status code and "media"-scope flag. It then resets
     * or advances the shared attempt count.
     */
    @Override
    public void reportResponse(FlowType category, int statusCode) {
        String sessionId = Au10xCore.getSessionId();
        String categoryStringValue = category.getStringValue();
        RequestStep response = RequestStep.RESPONSE;
        String action = response.getStringValue();
        TelemetryEvent event = new TelemetryEvent(sessionId, "BE", categoryStringValue, action, statusCode, System.currentTimeMillis(), SessionTracker.hasScope("media"), BackEndEvents.INSTANCE.getAttempt(), null, 256, null);
        countResponseStatus(statusCode);
        BiAnalyticsManager.getInstance().enqueueEvent(event);
    }

    // A 2xx status resets the attempt counter; any other status increments it.
    private final void countResponseStatus(int statusCode) {
        // The range is 200 inclusive to 300 exclusive, so 200 and 299 count as success while 199
        // and 300 do not.
        boolean isOk = 200 <= statusCode && statusCode < 300;
        if (isOk) {
            // Resetting to 1 rather than 0 means the next request after a success is reported as
            // attempt 1.
            BackEndEvents.INSTANCE.setAttempt(1);
        } else {
            // For example, attempt 3 with status 404 becomes 4. Nothing here caps the value, so
            // repeated failures keep raising it.
            BackEndEvents.INSTANCE.setAttempt(BackEndEvents.INSTANCE.getAttempt() + 1);
        }
    }
}
