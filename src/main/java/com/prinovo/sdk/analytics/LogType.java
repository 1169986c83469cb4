/*
 * Log audiences; Logger2 prints every type except LOG_TYPE_DEV to logcat.
 */
package com.prinovo.sdk.analytics;

public enum LogType {

    LOG_TYPE_DEV,
    LOG_TYPE_PROD,
    OTHER;

    public static LogType fromName(String name) {
        // Case-sensitive; an unknown name throws IllegalArgumentException.
        return Enum.valueOf(LogType.class, name);
    }

    public static LogType[] getAll() {
        return LogType.values().clone();
    }

}
