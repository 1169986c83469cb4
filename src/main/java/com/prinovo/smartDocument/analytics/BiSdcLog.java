/*
 * Represents one analytics event for document capture as an immutable value. It holds nine values
 * that are set once in the constructor and read back through getters. toJson serializes them, and
 * equals, hashCode and toString work through them one by one. copy and copy$default build a new
 * instance with some values replaced. The mask constructor fills in default feature and type
 * values before delegating to the full constructor, and the first five values are also passed to
 * the BiEvent superclass.
 */
package com.prinovo.smartDocument.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.nav.HashUtils;

import kotlin.jvm.internal.Intrinsics;

import com.prinovo.sdk.analytics.bi.BiEvent;

public final class BiSdcLog extends BiEvent {

    /**
     * These are kept here as well as passed to super, and the overridden getters read these
     * copies, so equals, hashCode, toJson and toString all depend on them.
     */
    private final String sessionId;
    private final String feature;
    private final String type;
    private final String category;
    private final String action;
    private final String subSessionId;
    private final long timestamp;
    private final boolean uiComponent;
    private final Integer attempt;

    /**
     * Bit 2 of mask replaces feature with "SDC" and bit 4 replaces type with "sdk", while every
     * other argument passes through unchanged. For example, mask 6 gives feature "SDC" and type
     * "sdk" whatever was passed. The marker parameter is not read.
     */
    public BiSdcLog(String sessionID, String feature, String type, String category, String action, String subSessionId, long timestamp, boolean uiComponent, Integer attempt, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(sessionID, (mask & 2) != 0 ? "SDC" : feature, (mask & 4) != 0 ? "sdk" : type, category, action, subSessionId, timestamp, uiComponent, attempt);
    }

    @Override
    public String getAction() {
        return this.action;
    }

    @Override
    public String getCategory() {
        return this.category;
    }

    @Override
    public String getFeature() {
        return this.feature;
    }

    @Override
    public String getSessionId() {
        return this.sessionId;
    }

    public final String getSubSessionId() {
        return this.subSessionId;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean isUiComponent() {
        return this.uiComponent;
    }

    public final Integer getAttempt() {
        return this.attempt;
    }

    @Override
    public String getType() {
        return this.type;
    }

    /**
     * The keys differ from the field names: timestamp is written as timeStamp, subSessionId as
     * subsessionId and uiComponent as isUi. With org.json, putting a null attempt removes the key,
     * so attempt is left out rather than written as null when it is unset.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("sessionId", getSessionId());
        jSONObject.put("timeStamp", getTimestamp());
        jSONObject.put("subsessionId", getSubSessionId());
        jSONObject.put("feature", getFeature());
        jSONObject.put("category", getCategory());
        jSONObject.put("action", getAction());
        jSONObject.put("attempt", getAttempt());
        jSONObject.put("isUi", isUiComponent());
        jSONObject.put("type", getType());
        return jSONObject;
    }

    public BiSdcLog(String sessionID, String feature, String type, String category, String action, String subSessionId, long timestamp, boolean uiComponent, Integer attempt) {
        // The superclass receives category and action before type, which is not the order of this
        // constructor's parameters. The null checks below run only after this call returns.
        super(sessionID, feature, category, action, type);
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(feature, "feature");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(subSessionId, "subSessionId");
        this.sessionId = sessionID;
        this.feature = feature;
        this.type = type;
        this.category = category;
        this.action = action;
        this.subSessionId = subSessionId;
        this.timestamp = timestamp;
        this.uiComponent = uiComponent;
        this.attempt = attempt;
    }

    // bits of mask pick the current value instead of the given argument
    public static BiSdcLog copy$default(BiSdcLog log, String sessionID, String feature, String type, String category, String action, String subSessionId, long timestamp, boolean uiComponent, Integer attempt, int mask, Object marker) {
        // Bits 0x1 through 0x100 follow parameter order from sessionID to attempt, and a set bit
        // keeps this log's own value. For example, mask 0x41 keeps sessionId and timestamp and
        // takes the other seven values from the arguments.
        return log.copy((mask & 1) != 0 ? log.getSessionId() : sessionID, (mask & 2) != 0 ? log.getFeature() : feature,
                (mask & 4) != 0 ? log.getType() : type, (mask & 8) != 0 ? log.getCategory() : category,
                (mask & 0x10) != 0 ? log.getAction() : action, (mask & 0x20) != 0 ? log.subSessionId : subSessionId,
                (mask & 0x40) != 0 ? log.timestamp : timestamp, (mask & 0x80) != 0 ? log.uiComponent : uiComponent,
                (mask & 0x100) != 0 ? log.attempt : attempt);
    }

    /**
     * The same null checks run before construction, so a null string fails here first. timestamp,
     * uiComponent and attempt are not checked, and attempt may be null.
     */
    public final BiSdcLog copy(String sessionID, String feature, String type, String category, String action, String subSessionId, long timestamp, boolean uiComponent, Integer attempt) {
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(feature, "feature");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(subSessionId, "subSessionId");
        return new BiSdcLog(sessionID, feature, type, category, action, subSessionId, timestamp, uiComponent, attempt);
    }

    /**
     * Compares all nine values in declaration order and stops at the first difference. attempt is
     * compared null-safely, and any object that is not a BiSdcLog is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BiSdcLog)) {
            return false;
        }
        BiSdcLog biSdcLog = (BiSdcLog) obj;
        if (!Intrinsics.areEqual(getSessionId(), biSdcLog.getSessionId())) {
            return false;
        }
        if (!Intrinsics.areEqual(getFeature(), biSdcLog.getFeature())) {
            return false;
        }
        if (!Intrinsics.areEqual(getType(), biSdcLog.getType())) {
            return false;
        }
        if (!Intrinsics.areEqual(getCategory(), biSdcLog.getCategory())) {
            return false;
        }
        if (!Intrinsics.areEqual(getAction(), biSdcLog.getAction())) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subSessionId, biSdcLog.subSessionId)) {
            return false;
        }
        if (this.timestamp != biSdcLog.timestamp) {
            return false;
        }
        if (this.uiComponent != biSdcLog.uiComponent) {
            return false;
        }
        if (!Intrinsics.areEqual(this.attempt, biSdcLog.attempt)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each value in with a multiplier of 31, in the same order equals compares them, so
        // equal logs hash alike. The five strings are non-null because the constructor checks
        // them, so calling hashCode on them directly cannot throw.
        int hash = getSessionId().hashCode() * 31;
        hash = (getFeature().hashCode() + hash) * 31;
        hash = (getType().hashCode() + hash) * 31;
        hash = (getCategory().hashCode() + hash) * 31;
        hash = (getAction().hashCode() + hash) * 31;
        hash = HashUtils.combine(this.subSessionId, hash, 31);
        long j = this.timestamp;
        // The long timestamp is reduced to an int by XOR of its high and low 32 bits, and
        // uiComponent counts as 1 or 0.
        hash = ((hash + ((int) (j ^ (j >>> 32)))) * 31 + (this.uiComponent ? 1 : 0)) * 31;
        Integer num = this.attempt;
        // A null attempt adds 0.
        return hash + (num == null ? 0 : num.hashCode());
    }

    /**
     * component1 through component9 return the values in constructor parameter order, from
     * sessionId to attempt.
     */
    public final String component1() {
        return getSessionId();
    }

    public final String component2() {
        return getFeature();
    }

    public final String component3() {
        return getType();
    }

    public final String component4() {
        return getCategory();
    }

    public final String component5() {
        return getAction();
    }

    public final String component6() {
        return this.subSessionId;
    }

    public final long component7() {
        return this.timestamp;
    }

    public final boolean component8() {
        return this.uiComponent;
    }

    public final Integer component9() {
        return this.attempt;
    }

    @Override
    public String toString() {
        // Labels timestamp as ts and uiComponent as uiComp, unlike both the field names and the
        // JSON keys.
        return new StringBuilder("BiSdcLog(sessionID=").append(getSessionId()).append(", feature=").append(getFeature())
                .append(", type=").append(getType()).append(", category=").append(getCategory()).append(", action=").append(getAction())
                .append(", subSessionId=").append(this.subSessionId).append(", ts=").append(this.timestamp).append(", uiComp=").append(this.uiComponent)
                .append(", attempt=").append(this.attempt).append(')').toString();
    }
}
