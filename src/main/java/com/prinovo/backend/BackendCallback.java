package com.prinovo.backend;

import com.prinovo.sdk.protocol.FeatureSessionError;

/**
 * Outcome of a request to the verification backend: the request id on success, or the error.
 */
public interface BackendCallback {
    void onSuccess(String result);

    void onError(FeatureSessionError error);
}
