/*
 * Holds one immutable telemetry event and serialises it to JSON for the analytics layer it
 * extends. The Kotlin-style masked constructor and the short constructor both funnel into the full
 * one, defaulting the type to "backEnd". Fields are final and set once, so the getters just return
 * them.
 */
package com.prinovo.backend.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.prinovo.sdk.analytics.bi.BiEvent;

public final class TelemetryEvent extends BiEvent {
    private final String sessionId;
    private final String feature;
    private final String category;
    private final String action;
    /**
     * Nullable: when null, the "response" key is left out of the JSON.
     */
    private final Integer response;
    private final long timestamp;
    private final boolean mediaService;
    private final int attempt;
    private final String type;

    /** Constructor with telemetry type */
    public TelemetryEvent(String sessionId, String feature, String category, String action, Integer response, long timestamp, boolean mediaService, int attempt, String type) {
        // The base class receives the identifying fields and the type; response, timestamp, media
        // flag and attempt are kept only here.
        super(sessionId, feature, category, action, type);
        this.sessionId = sessionId;
        this.feature = feature;
        this.category = category;
        this.action = action;
        this.response = response;
        this.timestamp = timestamp;
        this.mediaService = mediaService;
        this.attempt = attempt;
        this.type = type;
    }
    /**
     * Constructor as Kotlin's default arguments call it: bit 256 of mask leaves type at its
     * default, "backEnd".
     */
    public TelemetryEvent(String sessionId, String feature, String category, String action, Integer response, long timestamp, boolean mediaService, int attempt, String type, int mask, Object marker) {
        // Bit 256 is 1 << 8, the ninth parameter: mask 256 with type null yields "backEnd", while
        // mask 0 keeps the given type; marker is ignored.
        this(sessionId, feature, category, action, response, timestamp, mediaService, attempt, (mask & 256) != 0 ? "backEnd" : type);
    }

    /** Constructor without telemetry type */
    public TelemetryEvent(String sessionId, String feature, String category, String action, Integer response, long timestamp, boolean mediaService, int attempt) {
        this(sessionId, feature, category, action, response, timestamp, mediaService, attempt, "backEnd");
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getFeature() {
        return feature;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getAction() {
        return action;
    }

    public final Integer getResponse() { return response; }

    public final long getTimestamp() { return timestamp; }

    public final boolean isMediaService() { return mediaService; }

    public final int getAttempt() { return attempt; }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonData = new JSONObject();
        // A JSONException stops filling at the failing key and is printed, and the partly filled
        // object is still returned.
        try {
            jsonData.put("sessionId", this.getSessionId());
            // The key is spelled "timeStamp", and the media flag goes out as "isMediaService", so
            // consumers must use these exact names.
            jsonData.put("timeStamp", timestamp);
            jsonData.put("feature", this.getFeature());
            jsonData.put("category", this.getCategory());
            jsonData.put("action", this.getAction());
            jsonData.put("attempt", attempt);
            if (response != null)
                jsonData.put("response", response.intValue());
            jsonData.put("isMediaService", mediaService);
            jsonData.put("type", this.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonData;
    }
}
