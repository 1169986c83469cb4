/*
 * Holds one SDK log message with its type, tag, severity and creation time, and can turn itself
 * into JSON or print itself to logcat. The shorter constructors fill in LOG_TYPE_DEV and DEBUG as
 * defaults. Logger2 stores every event and calls log only for events whose type is not dev.
 */
package com.prinovo.sdk.analytics;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEvent {

    private final LogType type;
    private final String description;
    private final String tag;
    private final LogSeverity severity;
    /**
     * Wall-clock milliseconds taken in the constructor, so it marks when the event was created,
     * not when it was logged.
     */
    private final long timestamp;

    public LogEvent(String tag, String description) {
        this(LogType.LOG_TYPE_DEV, tag, description, LogSeverity.DEBUG);
    }

    public LogEvent(String tag, String description, LogSeverity severity) {
        this(LogType.LOG_TYPE_DEV, tag, description, severity);
    }

    public LogEvent(LogType type, String tag, String description) {
        this(type, tag, description, LogSeverity.DEBUG);
    }

    public LogEvent(LogType type, String tag, String description, LogSeverity severity) {
        this.type = type;
        this.tag = tag;
        this.description = description;
        this.severity = severity;
        this.timestamp = System.currentTimeMillis();
    }

    public LogType getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The android.util.Log priority number; for example WARN gives 5.
     */
    public int getSeverityLevel() {
        return severity.getLevel();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Enums are stored by name, such as "LOG_TYPE_DEV" or "WARN", which each enum's
            // fromName can turn back into a value.
            json.put("type", type.name());
            json.put("severity", severity.name());
            json.put("tag", tag);
            json.put("description", description);
            json.put("timestamp", timestamp);
        } catch (JSONException e) {
            Logger2.logException(e);
        }

        return json;
    }

    public void log() {
        // Calls the logcat method that matches the severity, so the tag and text appear at that
        // priority.
        switch (severity) {
            case VERBOSE:
                Log.v(tag, description);
                break;
            case DEBUG:
                Log.d(tag, description);
                break;
            case INFO:
                Log.i(tag, description);
                break;
            case WARN:
                Log.w(tag, description);
                break;
            case ERROR:
                Log.e(tag, description);
                break;
        }
    }
}
