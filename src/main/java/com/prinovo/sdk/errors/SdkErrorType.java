/*
 * Lists error categories, each with a numeric code and a message prefix; SessionManager uses
 * SESSION_ERROR's 9100 for timeouts and detached views.
 */
package com.prinovo.sdk.errors;

public enum SdkErrorType {


    PERMISSION_ERROR(5001, "Permission required: "),
    GENERAL_PERMISSION_ERROR(5100, "Permission required: "),
    /**
     * Unlike the other entries, this message names a subject after the prefix, and
     * GENERAL_CAPABILITY_ERROR's prefix lacks the trailing space.
     */
    CAPABILITY_ERROR(6001, "Device capability issue: Camera"),
    GENERAL_CAPABILITY_ERROR(6100, "Device capability issue:"),
    PARSING_ERROR(8100, "Parsing issue: "),
    DATA_CORRUPTION_ERROR(9000, "Corrupt data: "),
    SESSION_ERROR(9100, "Session error: "),
    GENERAL_ERROR(9300,"Error occurred: ");


    private final int code;
    private final String message;

    /**
     * Expects the constant name, such as SESSION_ERROR, not a code or message.
     */
    public static SdkErrorType fromName(String str) {
        return SdkErrorType.valueOf(str);
    }

    SdkErrorType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
