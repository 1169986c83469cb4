/*
 * Immutable analytics record for the POA flow, holding nine values and serialising them to JSON
 * for the BiEvent pipeline. Five of the values also go to the BiEvent constructor, and this class
 * keeps its own copies of all nine. The componentN accessors, copy, equals, hashCode and toString
 * all cover the same nine fields, so two records built from equal arguments compare equal and hash
 * alike.
 */
package com.prinovo.poa.log;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinovo.sdk.analytics.bi.BiEvent;

import java.util.Objects;

public final class PoaLog extends BiEvent {
  private final String sessionId;
  private final String feature;
  private final String category;
  private final String type;
  private final String action;
  private final String subSessionId;

  private final long timestamp;
  private final boolean isUi;

  /**
   * Null for the intro-page records that PoaEventLogger builds.
   */
  private final Integer attempt;

  @Override
  public @NonNull String getSessionId() {
    return sessionId;
  }

  @Override
  public @NonNull String getFeature() {
    return feature;
  }

  @Override
  public @NonNull String getCategory() {
    return category;
  }

  @Override
  public @NonNull String getAction() {
    return action;
  }

  @Override
  public @NonNull String getType() {
    return type;
  }

  public final @NonNull String getSubSessionId() {
    return subSessionId;
  }

  public final long getTimestamp() {
    return this.timestamp;
  }

  public final boolean isUiComponent() {
    return this.isUi;
  }

  public final @Nullable Integer getAttempt() {
    return this.attempt;
  }

  @Override
  public @NonNull JSONObject toJson() throws JSONException {
    // With org.json, putting a null value removes the key, so a record whose attempt is null has
    // no "attempt" key in its JSON.
    JSONObject json = new JSONObject();
    json.put("sessionId", this.getSessionId());
    // The JSON keys "timeStamp" and "subsessionId" differ in case from the field names, and
    // readers of the JSON must use these spellings.
    json.put("timeStamp", this.getTimestamp());
    json.put("subsessionId", this.getSubSessionId());
    json.put("feature", this.getFeature());
    json.put("category", this.getCategory());
    json.put("action", this.getAction());
    json.put("attempt", this.getAttempt());
    json.put("isUi", this.isUiComponent());
    json.put("type", this.getType());
    return json;
  }

  public PoaLog(
      @NonNull String sessionId,
      @NonNull String feature,
      @NonNull String category,
      @NonNull String type,
      @NonNull String action,
      @NonNull String subSessionId,
      long timestamp,
      boolean isUi,
      @Nullable Integer attempt
  ) {
    // The base constructor receives action before type, while this constructor's own parameters
    // list type before action.
    super(sessionId, feature, category, action, type);
    this.sessionId = sessionId;
    this.feature = feature;
    this.category = category;
    this.type = type;
    this.action = action;
    this.subSessionId = subSessionId;
    this.timestamp = timestamp;
    this.isUi = isUi;
    this.attempt = attempt;
  }

  @NonNull
  public final String component1() {
    return this.getSessionId();
  }

  @NonNull
  public final String component2() {
    return this.getFeature();
  }

  @NonNull
  public final String component3() {
    return this.getCategory();
  }

  @NonNull
  public final String component4() {
    return this.getType();
  }

  @NonNull
  public final String component5() {
    return this.getAction();
  }

  @NonNull
  public final String component6() {
    return this.subSessionId;
  }

  public final long component7() {
    return this.timestamp;
  }

  public final boolean component8() {
    return this.isUi;
  }

  @Nullable
  public final Integer component9() {
    return this.attempt;
  }

  /**
   * Every argument must be given; nothing defaults to this record's current values.
   */
  @NonNull
  public final PoaLog copy(
      @NonNull String sessionId,
      @NonNull String feature,
      @NonNull String category,
      @NonNull String type,
      @NonNull String action,
      @NonNull String subSessionId,
      long timestamp,
      boolean isUi,
      @Nullable Integer attempt
  ) {
    return new PoaLog(sessionId, feature, category, type, action, subSessionId, timestamp, isUi, attempt);
  }

  @Override
  public boolean equals(Object other) {
    // Compares all nine fields, using Objects.equals for the references so two null attempts
    // match.
    if (this == other) {
      return true;
    }
    if (!(other instanceof PoaLog)) {
      return false;
    }
    PoaLog log = (PoaLog) other;
    if (!Objects.equals(this.getSessionId(), log.getSessionId())) {
      return false;
    }
    if (!Objects.equals(this.getFeature(), log.getFeature())) {
      return false;
    }
    if (!Objects.equals(this.getCategory(), log.getCategory())) {
      return false;
    }
    if (!Objects.equals(this.getType(), log.getType())) {
      return false;
    }
    if (!Objects.equals(this.getAction(), log.getAction())) {
      return false;
    }
    if (!Objects.equals(this.subSessionId, log.subSessionId)) {
      return false;
    }
    if (this.timestamp != log.timestamp) {
      return false;
    }
    if (this.isUi != log.isUi) {
      return false;
    }
    if (!Objects.equals(this.attempt, log.attempt)) {
      return false;
    }
    return true;
  }

  @NonNull
  @Override
  public String toString() {
    // The text label is "BiPoaLog", not the class name.
    return "BiPoaLog(sessionID=" + this.getSessionId()
        + ", feature=" + this.getFeature()
        + ", category=" + this.getCategory()
        + ", type=" + this.getType()
        + ", action=" + this.getAction()
        + ", subSessionId=" + this.subSessionId
        + ", ts=" + this.timestamp
        + ", uiComp=" + this.isUi
        + ", attempt=" + this.attempt
        + ')';
  }

  @Override
  public int hashCode() {
    // Each step adds a field's hash and then multiplies by 31. The timestamp is folded to an int
    // by XOR of its high and low 32 bits, for example 0x100000005 gives 5 ^ 1 = 4. isUi adds 1 or
    // 0, and a null attempt adds 0.
    int result = this.getSessionId().hashCode() * 31;
    result = (this.getFeature().hashCode() + result) * 31;
    result = (this.getCategory().hashCode() + result) * 31;
    result = (this.getType().hashCode() + result) * 31;
    result = (this.getAction().hashCode() + result) * 31;
    result = (this.subSessionId.hashCode() + result) * 31;
    long time = this.timestamp;
    result = ((result + (int) (time ^ time >>> 32)) * 31 + (this.isUi ? 1 : 0)) * 31;
    Integer attemptValue = this.attempt;
    return result + (attemptValue == null ? 0 : attemptValue.hashCode());
  }
}
