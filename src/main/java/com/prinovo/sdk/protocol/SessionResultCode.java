package com.prinovo.sdk.protocol;

/**
 * How a capture session ended.
 */
public enum SessionResultCode {
    SESSION_RESULT_CODE_SUCCESS,
    SESSION_RESULT_CODE_FAILURE,
    SESSION_RESULT_CODE_ERROR,
    SESSION_RESULT_CODE_STOPPED
}
