/*
 * Abstract base for BI events. It holds the five identifying strings that every event shares and
 * leaves JSON encoding to subclasses. BiAnalyticsManager.enqueueEvent appends the result of toJson
 * to its queue.
 */
package com.prinovo.sdk.analytics.bi;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public abstract class BiEvent {

    private final String sessionId;
    private final String feature;
    private final String category;
    private final String action;
    private final String type;

    public BiEvent(@NonNull String sessionID, @NonNull String feature, @NonNull String category, @NonNull String action, @NonNull String type) {
        // Every argument is null-checked first, so construction fails at once with an exception
        // naming the parameter rather than producing an event with a missing field.
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(feature, "feature");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(type, "type");
        this.sessionId = sessionID;
        this.feature = feature;
        this.category = category;
        this.action = action;
        this.type = type;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getFeature() {
        return feature;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    /**
     * Subclasses may throw JSONException; enqueueEvent catches it and leaves the event out of the
     * queue.
     */
    @SuppressWarnings("RedundantThrows")
    public abstract JSONObject toJson() throws JSONException;
}
