package com.prinovo.faceliveness;

import com.prinovo.sdk.protocol.FeatureSessionError;

/**
 * Outcome of validating a liveness capture with the backend: live, not live, or an error.
 */
public interface LivenessCallback {
    void onSuccess(FaceLivenessResult result);

    void onFail(FaceLivenessResult result);

    void onError(FeatureSessionError error);

    /** A server-side validation error, by code and message, reported as a FeatureSessionError. */
    default void onError(String errorCode, String errorMessage) {
        onError(new FeatureSessionError(FaceLivenessResult.getValidateErrorCode(errorCode), errorCode, errorMessage));
    }
}
