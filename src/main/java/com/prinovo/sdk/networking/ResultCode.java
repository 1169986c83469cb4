/*
 * Outcome categories for network requests, each with fixed readable text; NetworkError and
 * ServerResponse store a constant's ordinal, so reordering the constants changes the numbers they
 * report.
 */
package com.prinovo.sdk.networking;

public enum ResultCode {
    RESPONSE_SUCCESS("request produced a valid response"),
    NETWORKING_GENERAL_ERROR("unknown networking error"),
    BAD_REQUEST_ERROR("request body was not accepted by the server"),
    REQUEST_SECURITY_ERROR("could not complete request due to security issue"),
    REQUEST_TIMEOUT_ERROR("request has timed out"),
    BAD_SERVER_RESPONSE_ERROR("response data is not valid or unreadable"),
    SERVER_AVAILABILTY_ERROR("server URL is not responding, not available"),
    REQUEST_CANCELED_ERROR("request cancelled"),
    NETWORK_SERVICES_UNAVAILABLE("Network services are not available");



    public static ResultCode parseName(String value)
    {
        // Needs the exact constant name: any other string throws IllegalArgumentException, and
        // null throws NullPointerException.
        return ResultCode.valueOf(ResultCode.class, value);
    }

    public static ResultCode[] getAll()
    {
        return ResultCode.class.getEnumConstants();
    }

    private final String message;

    ResultCode(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return this.message;
    }
}
