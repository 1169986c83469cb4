/*
 * Links each severity to its android.util.Log priority number, which LogEvent uses to choose the
 * logcat call and exposes through getSeverityLevel.
 */
package com.prinovo.sdk.analytics;

public enum LogSeverity {

    // This enum maps the Android's log levels
    VERBOSE(android.util.Log.VERBOSE),
    DEBUG(android.util.Log.DEBUG),
    INFO(android.util.Log.INFO),
    WARN(android.util.Log.WARN),
    ERROR(android.util.Log.ERROR);

    private final int level;

    private LogSeverity(int level) {
        this.level = level;
    }

    public static LogSeverity fromName(String name) {
        // The match is exact and case-sensitive; an unknown name throws IllegalArgumentException.
        return Enum.valueOf(LogSeverity.class, name);
    }

    public static LogSeverity[] getAll() {
        // Each caller gets its own array, so changing it does not affect later calls.
        return LogSeverity.values().clone();
    }

    public int getLevel() {
        return level;
    }
}
