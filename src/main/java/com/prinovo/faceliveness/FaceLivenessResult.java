/*
 * Holds a face liveness outcome on top of FeatureSessionResult: probability, quality and score
 * values with getters, setters and a JSON view, a fixed front facing, and the recording path
 * stored under VIDEO_URI. A static helper turns validation error names into numeric codes.
 */
package com.prinovo.faceliveness;

import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.FeatureSessionResult;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceLivenessResult extends FeatureSessionResult {
        /**
         * The key under which FaceLivenessFeatureManager stores the recorder output path when
         * recording is enabled.
         */
        public static final String VIDEO_URI = "livenessVideoUri";

    public FaceLivenessResult(Au10Update frameData) {
        super(frameData);
    }

    public FaceLivenessResult() {
        super();
    }

    /**
     * A null code throws NullPointerException from requireNonNull. Any name not listed returns
     * 300: "FACE_TOO_SMALL" gives 304 and "BLURRY" gives 300, while "UNKNOWN" has its own code,
     * 330.
     */
    public final static int getValidateErrorCode(String code) {
        switch (Objects.requireNonNull(code)) {
            case "TOO_MANY_FACES":
                return 303;
            case "FACE_NOT_FOUND":
                return 302;
            case "FACE_TOO_CLOSE":
                return 305;
            case "FACE_TOO_SMALL":
                return 304;
            case "FACE_CLOSE_TO_BORDER":
                return 309;

            case "FACE_CROPPED":
                return 314;
            case "FACE_ANGLE_TOO_LARGE":
                return 315;
            case "FACE_IS_OCCLUDED":
                return 316;

            case "FAILED_TO_READ_IMAGE":
                return 317;
            case "FAILED_TO_WRITE_IMAGE":
                return 318;
            case "FAILED_TO_READ_MODEL":
                return 319;
            case "FAILED_TO_ALLOCATE":
                return 320;
            case "INVALID_CONFIG":
                return 321;
            case "NO_SUCH_OBJECT_IN_BUILD":
                return 322;
            case "FAILED_TO_PREPROCESS_IMAGE_WHILE_PREDICT":
                return 323;
            case "FAILED_TO_PREPROCESS_IMAGE_WHILE_DETECT":
                return 324;
            case "FAILED_TO_PREDICT_LANDMARKS":
                return 325;
            case "INVALID_FUSE_MODE":
                return 326;
            case "NULLPTR":
                return 327;
            case "LICENSE_ERROR":
                return 328;
            case "INVALID_META":
                return 329;
            case "UNKNOWN":
                return 330;
            default:
                return 300;
        }
    }

    public double getProbability() {
        return probability;
    }

    public double getQuality() {
        return quality;
    }

    public double getScore() {
        return score;
    }

    public String getSessionRecordingURI() {
        // Returns an empty string rather than null when no recording path was stored, as happens
        // when recording was off.
        return sessionData.containsKey(VIDEO_URI) ? getDataByKey(VIDEO_URI).toString() : "";
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }

    public void setQuality(double quality) {
        this.quality = quality;
    }

    public void setScore(double score) {
        this.score = score;
    }

    @Override
    public String getFacing() {
        // This result always reports front facing, whatever frame it holds.
        return "front";
    }

    /**
     * The keys are capitalized, and values that were never set are written as 0.0.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Probability", probability);
        json.put("Quality", quality);
        json.put("Score", score);
        return json;
    }

    /**
     * All three stay at 0.0 until a setter runs.
     */
    private double probability, quality, score;
}
