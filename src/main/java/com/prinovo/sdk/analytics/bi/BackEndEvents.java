/*
 * Builds the two back-end initialization events for a session and queues them on the shared BI
 * manager: one when a create request starts and one that carries its response code. Both use the
 * same fixed feature, category and type, plus the current attempt value, which lives in a static
 * field shared by all callers and is sent as text. sendCreateEvent uses the timestamp the caller
 * passes, while sendCreateResponse uses the current time.
 */
package com.prinovo.sdk.analytics.bi;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class BackEndEvents {

    private static final String TYPE_NAME = "backEnd";

    public static final String FEATURE = "BE";

    public static final BackEndEvents INSTANCE = new BackEndEvents();

    /**
     * Static, so setAttempt changes the value that every later event reports; it starts at 1.
     */
    private static int attempt = 1;

    public final String getType() {
        return TYPE_NAME;
    }

    public final int getAttempt() {
        return attempt;
    }

    public final void setAttempt(int attempt) {
        BackEndEvents.attempt = attempt;
    }

    public final void sendCreateEvent(@NonNull String sessionId, long timestamp) throws JSONException {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        BiAnalyticsManager biInstance = BiAnalyticsManager.getInstance();
        JSONObject event = new JSONObject();
        event.put("sessionId", sessionId);
        event.put("feature", "BE");
        event.put("category", "INIT");
        event.put("action", "Create");
        // Empty for the request event; the response event puts the numeric code under this same
        // key.
        event.put("response", "");
        event.put("timeStamp", timestamp);
        event.put("isMediaService", true);
        // Sent as a string, so attempt 2 becomes "2".
        event.put("attempt", String.valueOf(INSTANCE.getAttempt()));
        event.put("type", INSTANCE.getType());
        biInstance.enqueueJson(event);
    }

    public final void sendCreateResponse(@NonNull String sessionId, int responseCode) throws JSONException {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        BiAnalyticsManager biInstance = BiAnalyticsManager.getInstance();
        JSONObject event = new JSONObject();
        event.put("sessionId", sessionId);
        event.put("feature", "BE");
        event.put("category", "INIT");
        event.put("action", "CreateResponse");
        event.put("response", responseCode);
        event.put("timeStamp", System.currentTimeMillis());
        event.put("isMediaService", true);
        event.put("attempt", String.valueOf(INSTANCE.getAttempt()));
        event.put("type", INSTANCE.getType());
        biInstance.enqueueJson(event);
    }

    private BackEndEvents() {
    }
}
