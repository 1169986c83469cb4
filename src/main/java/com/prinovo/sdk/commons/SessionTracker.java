/*
 * Creates session ids and records analytics events for the session lifecycle. createSessionId asks
 * the backend for a request id only when the session claims grant the "media" scope and the
 * backend class is present; on any failure it falls back to a random UUID. Each log method builds
 * a LogEntry through AnalyticsManager.buildEvent, stamps a method name and passes it to addEvent.
 * Scope checks and the backend request read the claims and JWT held by Au10xCore, and without
 * claims hasScope simply returns false.
 */
package com.prinovo.sdk.commons;

import com.prinovo.sdk.analytics.AnalyticsManager;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.analytics.bi.BackEndEvents;
import com.prinovo.sdk.logging.LogConfig;
import com.prinovo.sdk.logging.LogConfig.LogCategory;
import com.prinovo.sdk.logging.LogEntry;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.core.BackendBridge;
import com.prinovo.sdk.networking.NetworkClient;
import com.prinovo.sdk.networking.ServerResponse;
import com.prinovo.sdk.protocol.SessionResultCode;
import com.prinovo.sdk.ui.ReflectionHelper;

import java.util.HashMap;
import java.util.UUID;

public class SessionTracker {
    /**
     * checks for scope availability
     *
     * @param scopeName the scope name to check for
     * @return true if scope is available
     */
    public static boolean hasScope(String scopeName) {
        // Any exception, such as missing claims, a null scope list or a null scope met before the
        // match, yields false instead of propagating.
        try {
            for (String scope : Au10xCore.getSessionClaims().getScopes()) {
                if (scope.equals(scopeName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // ignored
        }
        return false;
    }

    public static void logPrepare() {
        LogEntry e;
        e = AnalyticsManager.buildEvent("", "Prepare", "", LogConfig.LogCategory.INIT, "prepare core manager", false);
        e.setCalledMethodName("prepare");
        AnalyticsManager.addEvent(e);
    }

    public static void logTakeStillImage(String sessionId) {
        LogEntry e = AnalyticsManager.buildEvent(sessionId, "takeStillImage", "", LogCategory.SESSION, "Take still image from capture session", false);
        e.setCalledMethodName("captureStillImage");
        AnalyticsManager.addEvent(e);
    }

    private static ServerResponse createBuildupRequest() {
        HashMap<String,String> headers = new HashMap<>();
        // The current JWT is sent as a Bearer token; the request below carries an empty body and a
        // null final argument.
        headers.put("Authorization", "Bearer " + Au10xCore.getJwt());

        return NetworkClient.sendCall(
            Au10xCore.getSessionClaims().getApiUrl() + "/BuildupRequest2/v1/CreateRequest",
            "",
            headers,
            null
        );
    }

    private static String generateRandomId() {
        return UUID.randomUUID().toString();
    }

    public static String createSessionId() {
        String sessionId;

        try {
            boolean hasMedia = hasScope("media");

            // The BackendBridge cache is cleared for every new session id, even when no backend
            // request follows.
            BackendBridge.getInstance().clearCache();

            // Checking for the class by name lets the backend module be absent, in which case a
            // local UUID is used.
            if (hasMedia && ReflectionHelper.classExists("com.prinovo.backend.Au10Backend")) {
                long startTime = System.currentTimeMillis();
                ServerResponse response = createBuildupRequest();

                // On an error response the id is random, but the create events below are still
                // sent with it and with the HTTP status. A body without requestId gives an empty
                // id, because optString returns "" for a missing key.
                if (response.hasError()) {
                    sessionId = generateRandomId();
                } else {
                    sessionId = response.parseBodyAsJson().optString("requestId");
                    Logger2.logText("*-*- session id: " + sessionId);
                }

                // startTime was taken before the request, so the create event records when the
                // call began rather than when it ended.
                BackEndEvents.INSTANCE.sendCreateEvent(sessionId, startTime);
                BackEndEvents.INSTANCE.sendCreateResponse(sessionId, response.getHttpStatus());
            } else {
                sessionId = generateRandomId();
            }
        } catch (Throwable t) {
            // Catching Throwable also covers errors such as a missing class, so createSessionId
            // always returns an id.
            sessionId = generateRandomId();
        }

        return sessionId;
    }

    public static void logSessionStart(String sessionId) {
        LogEntry e;
        e = AnalyticsManager.buildEvent(sessionId, "Start", "", LogCategory.SESSION, "start " + sessionId + " session", false);

        // the method name from which the session is started
        e.setCalledMethodName("startFeatureSession");
        AnalyticsManager.addEvent(e);
    }

    /** The same as logCropByRect. */
    public static void logCropImage() {
        logCropByRect();
    }

    public static void logCropByRect() {
        LogEntry e;
        e = AnalyticsManager.buildEvent("", "Crop", "", LogCategory.IMAGE_PROCESSING, "Crop image by rect", false);
        e.setCalledMethodName("cropByRect");
        AnalyticsManager.addEvent(e);
    }

    public static void logSessionStop(String sessionId, SessionResultCode resultCode, String featureName) {
        LogEntry e;
        // resultCode.name() becomes the event's third field, and featureName is stored as the
        // called method name.
        e = AnalyticsManager.buildEvent(sessionId, "Stop", resultCode.name(), LogConfig.LogCategory.SESSION, "stop " + sessionId + " session", false);
        e.setCalledMethodName(featureName);
        AnalyticsManager.addEvent(e);
    }

    public static void logSessionError(String sessionId, String message, String method) {
        LogEntry e;
        // The final true flags the entry as an error, under the "Error" action.
        e = AnalyticsManager.buildEvent(sessionId, "Error", "", LogCategory.SESSION, message, true);
        e.setCalledMethodName(method);

        AnalyticsManager.addEvent(e);
    }

    public static void logSessionErrorCode(String sessionId, int errorCode, String message, String method) {
        LogEntry e;
        // The action is left empty here; the error code and origin method are recorded instead of
        // a called method name.
        e = AnalyticsManager.buildEvent(sessionId, "", "", LogCategory.SESSION, message, true);
        e.setErrorOriginMethodName(method);
        e.setErrorCode(errorCode);

        AnalyticsManager.addEvent(e);
    }
}
