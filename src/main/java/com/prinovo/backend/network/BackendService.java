/*
 * Runs backend requests asynchronously on one shared instance. execute validates and logs a
 * request, then queues it on a single-thread executor. There, performRequest builds a multipart
 * HTTP call, writes the body through the payload builder and posts either the parsed result or a
 * failure message to the callback.
 */
package com.prinovo.backend.network;

import com.prinovo.backend.BackendCache;
import com.prinovo.backend.BackendCallback;
import com.prinovo.backend.BackendSettings;
import com.prinovo.backend.base.BaseRequestFactory;
import com.prinovo.backend.base.RequestHandler;
import com.prinovo.backend.model.TelemetryLogger;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.networking.HttpResponse;
import com.prinovo.sdk.networking.MultipartRequest;

import java.io.IOException;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class BackendService extends RequestHandler {

    private static BackendService instance;

    private BackendService() {
        setPayloadBuilder(new MultipartBodyWriter());
        setSettings(new BackendSettings());
        // One worker thread means queued requests run one at a time, in submission order.
        setExecutor(Executors.newSingleThreadExecutor());
    }

    public static BackendService getInstance() {
        // Created lazily on the first call and reused afterwards.
        if (instance == null) {
            instance = new BackendService();
        }
        return instance;
    }

    @Override
    public void execute(final BaseRequestFactory request, final BackendCallback callback) {

        if (!validateRequest(request, callback)) {
            return;
        }

        TelemetryLogger.logRequest(request);
       
        submitTask(() -> performRequest(request, callback));
    }

    private void performRequest(BaseRequestFactory request, BackendCallback callback) {
        try {
            final String jwt = Au10xCore.getJwt();

            // The URL joins the session's API base with the request path; the JWT and session id
            // are read when the task runs.
            MultipartRequest multiPart = new MultipartRequest(
                    Au10xCore.getSessionClaims().getApiUrl() + request.getPath(),
                    "UTF-8",
                    jwt,
                    Au10xCore.getSessionId(),
                    "2.11.1",
                    0
            );
            payloadBuilder.writeRequest(request, multiPart);
            try {
                HttpResponse response = multiPart.finish();

                // An empty body counts as a failed parse and is logged as an error.
                if (response.getBody().isEmpty()) {
                    logResponse("", true);
                    postFailureMessage(callback, "error parsing response");
                } else {
                    logResponse(response.getBody(), false);
                    postMessage(callback, settings.parseResponse(response.getBody()));
                    // The cache is cleared only after a successful parse and post; a JSONException
                    // from parseResponse skips it.
                    BackendCache.getInstance().clear();
                }
            } catch (JSONException jsonException) {
                Logger2.logException(jsonException);
                postFailureMessage(callback, "error parsing response");
            } catch (IOException ioException) {
                logResponse(ioException.getMessage(), true);
                Logger2.logException(ioException);
                postFailureMessage(callback, "error parsing response");
            }
        } catch (Exception exception) {
            Logger2.logException(exception);
            postFailureMessage(callback, "error parsing request");
        }
    }

}
