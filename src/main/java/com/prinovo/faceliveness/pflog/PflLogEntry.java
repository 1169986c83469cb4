/*
 * Analytics record for one liveness-flow event, handed to BiAnalyticsManager as a BiEvent. It
 * holds two ids: sessionId is the analytics session and subSessionId is the liveness session.
 * subSessionId is the only field that can change after construction, through setSubSessionId. The
 * mask constructor fills in defaults for feature and type before the main constructor's null
 * checks run. The static copy uses a mask to keep chosen fields of an existing entry, while
 * equals, hashCode and toString cover all nine fields and toJson builds the payload under its own
 * key names.
 */
package com.prinovo.faceliveness.pflog;

import org.json.JSONException;
import org.json.JSONObject;

import com.prinovo.sdk.analytics.bi.BiEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class PflLogEntry extends BiEvent {

    private final String sessionId;
    private final String feature;
    private final String category;
    private final String action;
    private final String type;
    private String subSessionId;
    private final long timeStamp;
    private final boolean uiComp;
    private final Integer attempt;

    public PflLogEntry(String sessionId, String feature, String category, String action, String type, String subSessionId, long timeStamp, boolean uiComp, Integer attempt) {
        // The superclass receives the values before the parameter checks below run. attempt is
        // never checked and may be null.
        super(sessionId, feature, category, action, type);
        Intrinsics.checkNotNullParameter(sessionId, "sessionID");
        Intrinsics.checkNotNullParameter(feature, "feature");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(subSessionId, "subSessionId");
        this.sessionId = sessionId;
        this.feature = feature;
        this.category = category;
        this.action = action;
        this.type = type;
        this.subSessionId = subSessionId;
        this.timeStamp = timeStamp;
        this.uiComp = uiComp;
        this.attempt = attempt;
    }

    // Bits set in mask select the default value for the matching argument.
    public PflLogEntry(String sessionId, String feature, String category, String action, String type, String subSessionId, long timeStamp, boolean uiComp, Integer attempt, int mask, DefaultConstructorMarker marker) {
        // Only bits 2 (feature becomes "PFL") and 16 (type becomes "sdk") are read here. Example:
        // every PflLogger call passes mask 16 with a null type. Since 16 & 16 is non-zero, type
        // becomes "sdk" before the null check. Since 16 & 2 is 0, the given feature is kept.
        this(sessionId, (mask & 2) != 0 ? "PFL" : feature, category, action, (mask & 16) != 0 ? "sdk" : type, subSessionId, timeStamp, uiComp, attempt);
    }

    @Override
    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public final String getFeature() {
        return this.feature;
    }

    @Override
    public final String getCategory() {
        return this.category;
    }

    @Override
    public final String getAction() {
        return this.action;
    }

    public final String getSubSessionId() {
        return this.subSessionId;
    }

    /**
     * This is the only mutable field, and PflLogger's flushPending uses it to stamp buffered
     * entries with the liveness session id. Changing it changes this entry's equals and hashCode
     * results.
     */
    public final void setSubSessionId(String subSessionId) {
        Intrinsics.checkNotNullParameter(subSessionId, "<set-?>");
        this.subSessionId = subSessionId;
    }

    public final long getTimeStamp() {
        return this.timeStamp;
    }

    public final boolean isUiComp() {
        return this.uiComp;
    }

    public final Integer getAttempt() {
        return this.attempt;
    }

    @Override // com.prinovo.sdk.analytics.bi.BiEvent
    public final String getType() {
        return this.type;
    }

    // Bits set in mask keep the value of pflLogEntry for the matching argument.
    public static PflLogEntry copy(PflLogEntry pflLogEntry, String sessionId, String feature, String category, String action, String type, String subSessionId, long timeStamp, boolean uiComp, Integer attempt, int mask, Object marker) {
        // Mask bits 1, 2, 4 … 256 map to the nine arguments in order, and a set bit takes that
        // field from pflLogEntry instead of the argument. Example: mask 65 (1 + 64) keeps the
        // original sessionId and timeStamp and takes the other seven from the arguments.
        return pflLogEntry.copy((mask & 1) != 0 ? pflLogEntry.getSessionId() : sessionId, (mask & 2) != 0 ? pflLogEntry.getFeature() : feature,
                (mask & 4) != 0 ? pflLogEntry.getCategory() : category, (mask & 8) != 0 ? pflLogEntry.getAction() : action,
                (mask & 16) != 0 ? pflLogEntry.getType() : type, (mask & 32) != 0 ? pflLogEntry.subSessionId : subSessionId,
                (mask & 64) != 0 ? pflLogEntry.timeStamp : timeStamp, (mask & 128) != 0 ? pflLogEntry.uiComp : uiComp, (mask & 256) != 0 ? pflLogEntry.attempt : attempt);
    }

    /**
     * Builds a new entry instead of changing this one. The same null rules as the constructor
     * apply and are checked here first.
     */
    public final PflLogEntry copy(String sessionId, String feature, String category, String action, String type, String subSessionId, long timeStamp, boolean uiComp, Integer attempt) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionID");
        Intrinsics.checkNotNullParameter(feature, "feature");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(subSessionId, "subSessionId");
        return new PflLogEntry(sessionId, feature, category, action, type, subSessionId, timeStamp, uiComp, attempt);
    }

    public final boolean equals(Object obj) {
        if (this==obj) return true;
        if (!(obj instanceof PflLogEntry)) return false;
        PflLogEntry pflLogEntry = (PflLogEntry) obj;
        // Every field takes part, including the mutable subSessionId. timeStamp must match to the
        // millisecond, and areEqual treats two null attempts as equal.
        return Intrinsics.areEqual(this.getSessionId(), pflLogEntry.getSessionId()) && Intrinsics.areEqual(this.getFeature(), pflLogEntry.getFeature()) && Intrinsics.areEqual(this.getCategory(), pflLogEntry.getCategory()) && Intrinsics.areEqual(this.getAction(), pflLogEntry.getAction()) && Intrinsics.areEqual(this.getType(), pflLogEntry.getType()) && Intrinsics.areEqual(this.subSessionId, pflLogEntry.subSessionId) && this.timeStamp == pflLogEntry.timeStamp && this.uiComp == pflLogEntry.uiComp && Intrinsics.areEqual(this.attempt, pflLogEntry.attempt);
    }

    public final int hashCode() {
        // Folds the fields in the order sessionId, feature, category, action, type, subSessionId,
        // timeStamp, uiComp, attempt. The running value is multiplied by 31 before each addition,
        // which keeps it consistent with equals.
        int hash = (getType().hashCode() + (getAction().hashCode() + (getCategory().hashCode() + (getFeature().hashCode() + (this.getSessionId().hashCode() * 31)) * 31) * 31) * 31) * 31;
        long timeStamp = this.timeStamp;
        // The long timestamp is reduced to an int by XOR of its high and low 32 bits. uiComp adds
        // 1 or 0, and a null attempt adds 0.
        return ((((((hash + this.subSessionId.hashCode()) * 31) + ((int) (timeStamp ^ (timeStamp >>> 32)))) * 31) + (this.uiComp ? 1 : 0)) * 31) + (this.attempt == null ? 0 : this.attempt.hashCode());
    }

    /**
     * This and the following second accessors return the same values as the primary getters.
     */
    public final String getSessionId2() {
        return getSessionId();
    }

    public final String getFeature2() {
        return getFeature();
    }

    public final String getCategory2() {
        return getCategory();
    }

    public final String getAction2() {
        return getAction();
    }

    public final String getType2() {
        return getType();
    }

    public final String getSubSessionIdValue() {
        return this.subSessionId;
    }

    public final long getTimeStampMillis() {
        return this.timeStamp;
    }

    public final boolean isUiComponent() {
        return this.uiComp;
    }

    public final Integer getAttemptValue() {
        return this.attempt;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The text is labelled BiPflLog and uses ts for the timestamp, which differs from the key
        // names in toJson.
        sb.append("BiPflLog(sessionID=").append(getSessionId()).append(", feature=").append(getFeature()).append(", category=");
        sb.append(getCategory()).append(", action=").append(getAction()).append(", type=").append(getType()).append(", subSessionId=");
        sb.append(this.subSessionId).append(", ts=").append(this.timeStamp).append(", uiComp=").append(this.uiComp).append(", attempt=");
        sb.append(this.attempt).append(')');
        return sb.toString();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Key names differ from field names: subSessionId is written as subsessionId and uiComp as
        // isUi.
        JSONObject json = new JSONObject();
        json.put("sessionId", this.getSessionId());
        json.put("timeStamp", this.getTimeStamp());
        json.put("subsessionId", this.getSubSessionId());
        json.put("feature", this.getFeature());
        json.put("category", this.getCategory());
        json.put("action", this.getAction());
        // In org.json, putting a null value removes the key. Entries without an attempt, such as
        // PflLogger's buffered intro-page entries, therefore have no attempt key in their JSON.
        json.put("attempt", this.getAttempt());
        json.put("isUi", this.isUiComp());
        json.put("type", this.getType());
        return json;
    }
}
