package com.prinovo.sdk.errors;

/**
 * A motion sensor the capture relies on could not be used. Reported as a warning: capture goes
 * on without the check the sensor enables.
 */
public enum SensorError {
    ACCELEROMETER(6200, "Device capability issue: Accelerometer", "The accelerometer is not available, so the phone's orientation cannot be checked");

    private final int code;
    private final String description;
    private final String failureReason;

    SensorError(int code, String description, String failureReason) {
        this.code = code;
        this.description = description;
        this.failureReason = failureReason;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getFailureReason() {
        return failureReason;
    }
}
