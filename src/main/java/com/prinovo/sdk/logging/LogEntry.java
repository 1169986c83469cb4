/*
 * Builds one log record and writes it out in a fixed JSON layout. LogEntryBuilder supplies the
 * level, category, message, token, action, type, value, device id and error code, and build passes
 * it to the private constructor. The remaining fields, such as OS, bundle id, method names and
 * feature version, are set on the entry afterwards with setters. Device model and formatted time
 * are taken when the entry is constructed. toJson reads every field when it is called, so values
 * set earlier through the setters appear in the output.
 */
package com.prinovo.sdk.logging;

import android.os.Build;

import androidx.annotation.NonNull;

import com.prinovo.sdk.analytics.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEntry {

    /**
     * Brand and model joined by one space, read once when the entry is created.
     */
    private final String deviceModel = Build.BRAND + " " + Build.MODEL;
    /**
     * Stays 0 unless setEventCallId is called, because the builder has no way to set it.
     */
    private int eventCallId;
    private int errorCode;

    /**
     * "HH" counts hours 0 to 23, so a quarter past midnight prints as "00:15:00,000".
     * It uses the default time zone. A new formatter is made per entry, so none is shared between
     * threads.
     */
    private final String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US).format(new Date());
    private final String level;

    private final String category;
    private final String message;
    private String tokenId;
    private final String action;
    private final String type;
    private final String value;
    private final String deviceId;
    private String featureModuleVersion;
    private String os;
    /**
     * Written by both setApplicationBundleId and setApplicationBundleIdAlias, so whichever runs
     * last wins.
     */
    private String applicationBundleId;
    private String calledMethodName;
    private String errorOriginMethodName;

    public void setEventCallId(int eventCallId) {
        this.eventCallId = eventCallId;
    }

    public String getTimestamp()  {
        return timestamp;
    }

    public String getLevel() {
        return level;
    }

    public String getCategory() {
        return category;
    }

    public String getMessage()  {
        return message;
    }

    public String getTokenId() {
        return tokenId;
    }

    public int getEventCallId() {
        return eventCallId;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFeatureModuleVersion() {
        return featureModuleVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getApplicationBundleId() {
        return applicationBundleId;
    }

    public int getErrorCode()  {
        return errorCode;
    }

    public String getCalledMethodName() {
        return calledMethodName;
    }

    public String getErrorOriginMethodName() {
        return errorOriginMethodName;
    }

    public JSONObject toJson(){
        // org.json removes a key that is put with null, so fields still null are left out; an
        // entry with no OS set has no "os" key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timestamp", getTimestamp());
            jsonObject.put("level", getLevel());
            // Environment, module, platform and core module version are fixed text here, not
            // fields of the entry.
            jsonObject.put("environment", "development");
            jsonObject.put("module", "MobileSDK");
            // Key spellings such as "Category", "tokenID" and "eventCallID" differ from the getter
            // names, and renaming them changes the output.
            jsonObject.put("Category", getCategory());
            jsonObject.put("message", getMessage());
            jsonObject.put("tokenID", getTokenId());
            // Integers are always written, so an unset event call id or error code appears as 0.
            jsonObject.put("eventCallID", getEventCallId());

            jsonObject.put("action", getAction());
            jsonObject.put("calledMethodName", getCalledMethodName());
            jsonObject.put("type", getType());
            jsonObject.put("value", getValue());
            jsonObject.put("deviceID", getDeviceId());
            jsonObject.put("os", getOs());
            jsonObject.put("platform", "Android");
            jsonObject.put("coreModuleVersion", "2.11.1");
            // If setFeatureModuleVersion has not run, the value is null and is sent as "".
            // A null name or version becomes the text "null" when joined, for example ("core",
            // null) gives "core null". Any value containing "null" is sent as "".
            jsonObject.put("featureModuleVersion", getFeatureModuleVersion() == null || getFeatureModuleVersion().contains("null") ? "" : getFeatureModuleVersion());
            jsonObject.put("deviceModel", getDeviceModel());
            jsonObject.put("applicationBundleID", getApplicationBundleId());
            jsonObject.put("errorCode", getErrorCode());
            jsonObject.put("errorOriginMethodName", getErrorOriginMethodName());
        } catch (JSONException e) {
            // The error is logged and the object is returned with the keys added before the
            // failure, so callers always get a non-null object.
            Logger2.logException(e);
        }
        return jsonObject;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a fresh JSON object on every call, so the text reflects setters called since the
        // last call.
        return this.toJson().toString();
    }

    /**
     * Collects the constructor values, and each setter returns this for chaining. The same builder
     * can build several entries, and each entry gets its own time.
     */
    public static final class LogEntryBuilder {
        private String level;
        private String category;
        private String message;
        private String tokenId;
        private String action;
        private String type;
        private String value;
        private String deviceId;
        private int errorCode;

        public LogEntryBuilder() {
        }

        /**
         * AnalyticsManager.buildEvent passes the severity ("error" or "info") here. It is kept as
         * the level unless setLevel is called afterwards; the entry's timestamp is always the time
         * it is built.
         */
        public LogEntryBuilder setTimestamp(String severity) {
            this.level = severity;
            return this;
        }

        /**
         * Called after setTimestamp, this replaces the severity stored there, because both write
         * the same field.
         */
        public LogEntryBuilder setLevel(String level) {
            this.level = level;
            return this;
        }

        public LogEntryBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public LogEntryBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LogEntryBuilder setTokenId(String tokenId) {
            this.tokenId = tokenId;
            return this;
        }

        public LogEntryBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        public LogEntryBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public LogEntryBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        public LogEntryBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public LogEntryBuilder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        /**
         * Each call makes a new entry, so values set on the builder later do not reach entries
         * already built.
         */
        public LogEntry build() {
            return new LogEntry(this);
        }
    }

    /**
     * Only the builder's nine values are copied. deviceModel and timestamp come from field
     * initialisers, and the other fields stay null until their setters run.
     */
    private LogEntry(LogEntryBuilder builder){
        this.level = builder.level;
        this.category = builder.category;
        this.message = builder.message;
        this.tokenId = builder.tokenId;
        this.action = builder.action;
        this.type = builder.type;
        this.value = builder.value;
        this.deviceId = builder.deviceId;
        this.errorCode = builder.errorCode;
    }

    public String getOs() {
        return os;
    }

    /**
     * Overrides the code given to the builder.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorOriginMethodName(String errorMethodName) {
        this.errorOriginMethodName = errorMethodName;
    }

    public void setApplicationBundleIdAlias(String bundleId) {
        this.applicationBundleId = bundleId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId  = tokenId;
    }

    public void setOs(String osVersion) {
        this.os = osVersion;
    }

    public void setApplicationBundleId(String bundleId) {
        this.applicationBundleId = bundleId;
    }

    public void setCalledMethodName(String methodName) {
        this.calledMethodName = methodName;
    }

    public void setFeatureModuleVersion(String packageName, String packageVersion) {
        // Joins name and version with one space, so ("face", "1.2.0") gives "face 1.2.0".
        this.featureModuleVersion = packageName + " " + packageVersion;
    }
}
