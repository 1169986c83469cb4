/*
 * Finishes a verification session through a singleton handler that validates the request and then
 * works on its own single-thread executor. It waits for media uploads in AssetUploader to settle,
 * posts the begin-processing request, and reports the parsed result to the callback on the main
 * thread. The request body comes from the payload builder and the headers from Au10xCore session
 * data. On success it clears BackendCache and resets the session id.
 */
package com.prinovo.backend.upload;

import com.prinovo.backend.BackendCache;
import com.prinovo.backend.BackendCallback;
import com.prinovo.backend.BackendEventReporter;
import com.prinovo.backend.BackendSettings;
import com.prinovo.backend.SessionPayload;
import com.prinovo.backend.base.BaseRequestFactory;
import com.prinovo.backend.base.RequestHandler;
import com.prinovo.backend.factory.Face2FaceRequest;
import com.prinovo.sdk.analytics.LogEvent;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.networking.NetworkClient;
import com.prinovo.sdk.networking.ServerResponse;

import app.tasks3.DispatchRunnable;

import java.util.HashMap;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class BeginProcessingHandler extends RequestHandler {
    private static BeginProcessingHandler instance;

    /**
     * These must be in place before execute: submitTask uses the executor, and the success path
     * uses settings to parse the response.
     */
    private BeginProcessingHandler() {
        setPayloadBuilder(new PayloadBuilder());
        setSettings(new BackendSettings());
        setExecutor(Executors.newSingleThreadExecutor());
    }

    public static BeginProcessingHandler getInstance() {
        if (instance == null) {
            instance = new BeginProcessingHandler();
        }
        return instance;
    }

    private void sendBeginProcessing(BaseRequestFactory factory, BackendCallback callback) {
        try {
            // Only a face-to-face request has its kind-7 payload bitmap cached as FF2 and
            // uploaded. startUploadIfIdle does nothing unless an FF2 task already exists.
            if (factory instanceof Face2FaceRequest) {
                SessionPayload payload = factory.getRequestType(7);
                if (payload != null) {
                    BackendCache.getInstance().setFF2(payload.getBitmap());
                    BackendEventReporter.INSTANCE.reportF2fUpload();
                    AssetUploader.startUploadIfIdle(UploadSlots.FF2,
                            resultCode -> BackendEventReporter.INSTANCE.reportF2fUploadResponse(resultCode));

                }
            }
            // Uploads are drained twice. Queued ones finish first, then flushUploads reschedules
            // every task not in state 3 and waits again, so each of those gets one more attempt
            // before hasPendingUploads decides.
            AssetUploader.startPendingUploads();
            Logger2.logText("*-*- waiting for all uploads to finish");
            AssetUploader.shutdownAndAwait();
            Logger2.logText("*-*- all uploads finished");
            AssetUploader.flushUploads();
            if (AssetUploader.hasPendingUploads()) {
                Logger2.logText("*-*- some uploads failed");
                Logger2.log(new LogEvent("backend", "some uploads failed"));
                postFailureMessage(callback, "media upload failed");
                return;
            }
            Logger2.logText("*-*- all failed uploads finished");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + Au10xCore.getJwt());
            headers.put("au-sessionid", Au10xCore.getSessionId());
            JSONObject payload = new JSONObject();
            payload.put("requestId", Au10xCore.getSessionId());
            // writeRequest adds the factory's data to a JSON object that already holds requestId,
            // set to the current session id.
            payloadBuilder.writeRequest(factory, payload);
            String url = Au10xCore.getSessionClaims().getApiUrl() + "/BuildupRequest2/v1/BeginProcessingRequest";
            ServerResponse response = NetworkClient.sendCall(url, payload, headers, null);
            if (response.hasError()) {
                Logger2.logText("*-*- BeginProcessingRequest error: " + response.getError().getDetails());
                Logger2.log(new LogEvent("backend", "response error " + response.getError().getDetails()));
                postFailureMessage(callback, "error parsing response");
            } else {
                String responseBody = response.getBody();
                Logger2.logText("*-*- BeginProcessingRequest response: " + responseBody);
                // The callback is posted before the cache is cleared and the session id reset. If
                // the reset changes the id, the next AssetUploader call sees a new session and
                // drops its tasks.
                postMessage(callback, settings.parseResponse(responseBody));
                BackendCache.getInstance().clear();
                Au10xCore.resetSessionId(null);
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.log(new LogEvent("backend", "response exception " + e.getMessage()));
            postFailureMessage(callback, "error parsing request");
        }
    }

    @Override
    public void execute(BaseRequestFactory factory, BackendCallback callback) {
        if (!validateRequest(factory, callback)) return;
        // invokeSend below is the static entry into sendBeginProcessing.
        submitTask(new DispatchRunnable(this, factory, callback, 1));
    }

    public static void invokeSend(BeginProcessingHandler handler, BaseRequestFactory factory, BackendCallback callback) {
        handler.sendBeginProcessing(factory, callback);
    }
}
