/*
 * Describes one step of a capture session as JSON: fixed device and org fields on the outer
 * object, plus a sessionData object built from the Builder held in data. The Builder collects the
 * feature, sub-session id, stage, attempt timing, source, user action, results and payload as a
 * flow goes on. toJson reads these back through the Builder's static getters and writes an
 * optional field only when it is set, using zero or a has-flag to mean unset. data must be
 * assigned before toJson is called. The session id is read from Au10xCore when the JSON is built,
 * and hyphens are added if it has none.
 */
package com.prinovo.sdk.analytics.bi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.core.Au10xCore;

public class BiSessionEvent {


    public final String orgName;
    /**
     * Taken once in the constructor, so it records when the event was created, not when it was
     * serialized.
     */
    public final long timestamp;
    public final String sdkVersion;
    public final String platform = "Android";
    public final String deviceModel;
    /**
     * Zero by default; toJson treats zero as no location.
     */
    public double geoLat;
    public double geoLon;

    /**
     * Must be set before toJson, which reads every sessionData field from it.
     */
    public Builder data;

    public BiSessionEvent(String orgName, String sdkVersion, String deviceModel) {
        this.orgName = orgName;
        this.sdkVersion = sdkVersion;
        this.deviceModel = deviceModel;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * An id that already contains a hyphen is used unchanged; any other id goes through
     * formatSessionId.
     */
    private String resolveSessionId() {
        return Au10xCore.getSessionId().contains("-")
                ? Au10xCore.getSessionId()
                : formatSessionId();
    }

    private String formatSessionId() {
        // Adds hyphens after characters 8, 12, 16 and 20: "aaaaaaaabbbbccccddddeeeeeeeeeeee"
        // becomes "aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee". An id shorter than 20 characters makes
        // substring throw StringIndexOutOfBoundsException.
        return Au10xCore.getSessionId().substring(0, 8) + "-" +
                Au10xCore.getSessionId().substring(8, 12) + "-" +
                Au10xCore.getSessionId().substring(12, 16) + "-" +
                Au10xCore.getSessionId().substring(16, 20) + "-" +
                Au10xCore.getSessionId().substring(20);
    }

    public void setGeoLocation(double lat, double lon) {
        this.geoLat = lat;
        this.geoLon = lon;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("orgName", orgName);
        json.put("timestamp", timestamp);
        json.put("sdkVersion", sdkVersion);
        json.put("platform", platform);
        json.put("deviceModel", deviceModel);
        // Resolved now, so the id is Au10xCore's session at the time of serialization.
        json.put("sessionId", resolveSessionId());

        // Both coordinates must be nonzero, so a point with latitude 0 or longitude 0 is left out,
        // the same as an unset location.
        if (geoLat != 0 && geoLon != 0) {
            json.put("geoLocaLat", geoLat);
            json.put("geoLocaLon", geoLon);
        }

        JSONObject sessionData = new JSONObject();
        sessionData.put("feature", Builder.getFeature(data));
        sessionData.put("subSessionId", Builder.getSubSessionId(data));

        // Stage 0 (STAGE_UNSPECIFIED) means unset and is omitted; stages 1 to 3 are written.
        if (Builder.getStage(data) != STAGE_UNSPECIFIED) {
            sessionData.put("stage", Builder.getStage(data));
        }

        // Always written; it is 1 unless setAttemptNumber changed it.
        sessionData.put("attemptNumber", Builder.getAttemptNumber(data));

        // A timestamp of 0 means unset, so it is omitted.
        if (Builder.getAttemptStart(data) != 0) {
            sessionData.put("attemptStart", Builder.getAttemptStart(data));
        }

        if (Builder.getAttemptEnd(data) != 0) {
            sessionData.put("attemptEnd", Builder.getAttemptEnd(data));
        }

        // Zero is the unset value for both of these codes, so they are left out when zero.
        if (Builder.getDataSource(data) != 0) {
            sessionData.put("dataSource", Builder.getDataSource(data));
        }

        if (Builder.getUserAction(data) != 0) {
            sessionData.put("userAction", Builder.getUserAction(data));
        }

        // The results need a separate has-flag because false is a real value:
        // setEvaluationResult(false) writes false, while a builder that was never given a result
        // writes nothing.
        if (Builder.hasEvaluationResult(data)) {
            sessionData.put("evaluationResult", Builder.getEvaluationResult(data));
        }

        if (Builder.hasLivenessResult(data)) {
            sessionData.put("livenessResult", Builder.getLivenessResult(data));
        }

        if (Builder.getPayload(data) != null) {
            sessionData.put("payload", Builder.getPayload(data));
        }

        json.put("sessionData", sessionData);

        return json;
    }

    /**
     * Mutable holder for the fields of one attempt; its setters change it in place, and the outer
     * event reads it through static getters.
     */
    public static class Builder {

        private final String feature;
        private final String subSessionId;
        /**
         * Starts at 1, so the first attempt does not need to be set explicitly.
         */
        private int attemptNumber = 1;
        private long attemptStart;
        private int dataSource = 0;
        private boolean hasEvaluation = false;
        private boolean evaluationResult;
        private boolean hasLiveness = false;
        private boolean livenessResult = false;
        private int userAction = 0;
        private JSONObject payload;

        /**
         * Stays 0, the same as STAGE_UNSPECIFIED, until setStage is called.
         */
        private int stage;
        private long attemptEnd;

        public Builder(@NonNull String feature, @NonNull String subSessionId) {
            this.feature = feature;
            this.subSessionId = subSessionId;
        }

        public static String getFeature(Builder builder) {
            return builder.feature;
        }

        public static String getSubSessionId(Builder builder) {
            return builder.subSessionId;
        }

        public static int getStage(Builder builder) {
            return builder.stage;
        }

        public static long getAttemptStart(Builder builder) {
            return builder.attemptStart;
        }

        public static long getAttemptEnd(Builder builder) {
            return builder.attemptEnd;
        }

        public static int getAttemptNumber(Builder builder) {
            return builder.attemptNumber;
        }

        public static int getDataSource(Builder builder) {
            return builder.dataSource;
        }

        public static int getUserAction(Builder builder) {
            return builder.userAction;
        }

        public static JSONObject getPayload(Builder payload) {
            return payload.payload;
        }

        public static boolean hasEvaluationResult(Builder builder) {
            return builder.hasEvaluation;
        }

        public static boolean hasLivenessResult(Builder builder) {
            return builder.hasLiveness;
        }

        public static boolean getLivenessResult(Builder builder) {
            return builder.livenessResult;
        }

        public static boolean getEvaluationResult(Builder builder) {
            return builder.evaluationResult;
        }

        /**
         * Goes through setAttemptStart so that starting an attempt also clears the results of the
         * previous one.
         */
        public void markAttemptStart() {
            setAttemptStart(System.currentTimeMillis());
        }

        public void markAttemptEnd() {
            this.attemptEnd = System.currentTimeMillis();
        }
        public void setStage(@StageType int stage) {
            this.stage = stage;
        }

        public void setAttemptNumber(int attemptNumber) {
            this.attemptNumber = attemptNumber;
        }

        /**
         * A new start time resets both has-flags, so the previous attempt's results are not
         * reported with this one; attemptEnd is not reset.
         */
        public void setAttemptStart(long attemptStart) {
            this.attemptStart = attemptStart;
            this.hasLiveness = false;
            this.hasEvaluation = false;
        }

        public void setAttemptEnd(long attemptEnd) {
            this.attemptEnd = attemptEnd;
        }

        /**
         * Marks the result as present, so even false is written out.
         */
        public void setLivenessResult(boolean livenessResult) {
            this.hasLiveness = true;
            this.livenessResult = livenessResult;
        }

        public void setDataSource(int dataSource) {
            this.dataSource = dataSource;
        }

        public void setUserAction(int actionType) {
            this.userAction = actionType;
        }

        public void setEvaluationResult(boolean result) {
            this.hasEvaluation = true;
            this.evaluationResult = result;
        }

        /**
         * Replaces any existing payload, including one created by setError.
         */
        public void setPayload(JSONObject payload) {
            this.payload = payload;
        }

        /**
         * Replaces the payload with an object that holds only the error text; for example
         * "timeout" gives {"error":"timeout"}.
         */
        public void setError(String errorText) {
            JSONObject payload = new JSONObject();
            try {
                payload.put("error", errorText);
            } catch (JSONException exception) {
                Logger2.logException(exception);
                payload.optString("error", "error description not set");
            }
            this.payload = payload;
        }
    }

    private static final String STAGE_KEY = "stage";
    private static final String ATTEMPT_NUMBER_KEY = "attemptNumber";
    private static final String ATTEMPT_START_KEY = "attemptStart";
    private static final String ATTEMPT_END_KEY = "attemptEnd";
    private static final String DATA_SOURCE_KEY = "dataSource";
    private static final String USER_ACTION_KEY = "userAction";
    private static final String EVALUATION_RESULT_KEY = "evaluationResult";
    private static final String LIVENESS_RESULT_KEY = "livenessResult";
    private static final String PAYLOAD_KEY = "payload";
    private static final String ERROR_KEY = "error";
    /**
     * Stage codes allowed by StageType; 0 is the unset value that toJson leaves out.
     */
    public final static int STAGE_UNSPECIFIED = 0;
    public final static int STAGE_CAPTURE = 1;
    public final static int STAGE_PROCESS = 2;
    public final static int STAGE_RESULT = 3;
    /**
     * Result codes allowed by ResultType.
     */
    public static final int RESULT_PASS = 1;
    public static final int RESULT_FAIL = 2;
    public static final int RESULT_RETRY = 3;

    /**
     * Source-only annotation: lint checks setStage arguments against these four constants, and
     * nothing is kept at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STAGE_UNSPECIFIED, STAGE_CAPTURE, STAGE_PROCESS, STAGE_RESULT})
    public @interface StageType {}

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RESULT_PASS, RESULT_FAIL, RESULT_RETRY})
    public @interface ResultType {}
    private static final String ORG_NAME_KEY = "orgName";
    private static final String TIMESTAMP_KEY = "timestamp";
    private static final String SDK_VERSION_KEY = "sdkVersion";
    private static final String PLATFORM_KEY = "platform";
    private static final String DEVICE_MODEL_KEY = "deviceModel";
    private static final String SESSION_ID_KEY = "sessionId";
    private static final String GEO_LAT_KEY = "geoLocaLat";
    private static final String GEO_LON_KEY = "geoLocaLon";
    private static final String SESSION_DATA_KEY = "sessionData";
    private static final String FEATURE_KEY = "feature";
    private static final String SUB_SESSION_ID_KEY = "subSessionId";
}
