package com.prinovo.sdk.core;

import com.prinovo.sdk.commons.Au10Error;

/**
 * Result of Au10xCore.prepare: the id of the prepared session, or the error that stopped it.
 */
public interface OnPrepareCallback {
    void onPrepared(String sessionId);

    void onPrepareError(Au10Error error);
}
