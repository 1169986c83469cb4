package com.prinovo.backend.model;

import com.prinovo.backend.base.BaseRequestFactory;
import com.prinovo.sdk.analytics.LogEvent;
import com.prinovo.sdk.analytics.Logger2;

/**
 * Logs each backend request as it is queued: the endpoint path and the request type.
 */
public final class TelemetryLogger {
    private TelemetryLogger() {
    }

    public static void logRequest(BaseRequestFactory request) {
        if (request == null) {
            return;
        }
        Logger2.log(new LogEvent("backend", "Request " + request.getClass().getSimpleName() + " to " + request.getPath()));
    }
}
