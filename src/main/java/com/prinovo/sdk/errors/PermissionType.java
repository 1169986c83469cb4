/*
 * Lists permission kinds, each with a numeric code, a prompt description and a failure message;
 * toString joins the three.
 */
package com.prinovo.sdk.errors;

public enum PermissionType {

    NFC(5000, "Permission required: NFC scanner", "NFC permission not granted"),
    /**
     * 5001 equals SdkErrorType.PERMISSION_ERROR's code.
     */
    CAMERA(5001, "Permission required: Camera", "Camera permission not granted"),
    LOCATION(5003, "Permission required: Location", "Location permission not granted");

    private final int code;
    private final String description;
    private final String failureMessage;

    public static PermissionType fromName(String str) {
        return PermissionType.valueOf(str);
    }

    PermissionType(int code, String description, String failureMessage) {
        this.code = code;
        this.description = description;
        this.failureMessage = failureMessage;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // For example, CAMERA prints as "5001 Permission required: Camera:Camera permission not
        // granted".
        return code + " " + description + ":" + failureMessage;
    }
}
