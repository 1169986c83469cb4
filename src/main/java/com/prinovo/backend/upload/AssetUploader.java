/*
 * Uploads media assets through a lazily created singleton that holds one task per asset type in a
 * map and runs them on a single-thread executor. Every static entry goes through getInstance,
 * which throws away the executor and all tasks whenever the SDK session id has changed. An upload
 * first asks the media API for a SAS URL and caches it on the task, then PUTs the bytes to that
 * URL, setting numeric task states with setState along the way. Callers schedule work, then drain
 * the executor with shutdownAndAwait; a later schedule creates a fresh executor.
 */
package com.prinovo.backend.upload;

import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.networking.NetworkClient;
import com.prinovo.sdk.networking.ServerResponse;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssetUploader {

    private static AssetUploader instance;

    /**
     * Keyed by UploadItem.getType, so two items with the same type share one task.
     */
    private final HashMap<String, UploadTask> handlers = new HashMap<>();
    private ExecutorService executor;
    /**
     * The session id that the current tasks and executor belong to; it is compared on every
     * getInstance call.
     */
    private String sessionId = "";

    private AssetUploader() {
        resetIfSessionChanged();
    }

    public static void cancelUpload(UploadItem item) {
        UploadTask task = getTask(item);
        if (task != null) {
            task.cancelUpload();
        }
    }

    public static UploadTask getTask(UploadItem item) {
        return getInstance().handlers.get(item.getType());
    }

    /**
     * An existing task is cancelled and reused, keeping its cached URL label; otherwise a new task
     * is registered for the type.
     */
    public static UploadTask getOrCreateTask(UploadItem item) {
        HashMap<String, UploadTask> handlers = getInstance().handlers;
        UploadTask task = handlers.get(item.getType());
        if (task != null) {
            task.cancelUpload();
        } else {
            task = new UploadTask(item);
            handlers.put(item.getType(), task);
        }
        return task;
    }

    /**
     * shutdown lets uploads already queued finish but accepts no new ones; the method returns
     * false if they are still running after five minutes.
     */
    public static boolean shutdownAndAwait() throws InterruptedException {
        getInstance().executor.shutdown();
        return getInstance().executor.awaitTermination(5, TimeUnit.MINUTES);
    }

    private static AssetUploader getInstance() {
        if (instance == null) {
            instance = new AssetUploader();
        }
        instance.resetIfSessionChanged();
        return instance;
    }

    public interface UploadResultListener {
        void onResultCode(int httpCode);
    }

    private static String getApiUrl2() {
        return Au10xCore.getSessionClaims().getApiUrl();
    }

    private static String getOrganizationId() {
        return Au10xCore.getSessionClaims().getClientOrganizationId();
    }

    private static String getSessionId() {
        return Au10xCore.getSessionId();
    }

    private static String getJwt() {
        return Au10xCore.getJwt();
    }

    /**
     * The old executor is stopped before a new one is created, and each registered task gets a
     * cancelUpload call before the map is cleared.
     */
    private void resetIfSessionChanged() {
        if (!getSessionId().equals(sessionId)) {
            // Shutdown current executor
            if (executor != null) {
                executor.shutdownNow();
            }

            // Create a new executor
            createExecutor();

            sessionId = getSessionId();
            if (handlers.size() > 0) {
                for (String key : handlers.keySet()) {
                    UploadTask task = handlers.get(key);
                    if (task != null) {
                        task.cancelUpload();
                    }
                }
            }
            handlers.clear();
        }
    }

    private void createExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Returns true if any registered task reports an attempts value other than 3, and false for an
     * empty map. uploadBlob calls setState(3) only after a 201 response.
     */
    public static boolean hasPendingUploads() {
        HashMap<String, UploadTask> handlers = AssetUploader.getInstance().handlers;
        for (String key : handlers.keySet()) {
            UploadTask handler = handlers.get(key);
            if (handler != null) {
                int attempts = handler.getAttempts();
                if (attempts != 3) {
                    return true;
                }
            }
        }
        return false;
    }

    public static UploadTask getTaskByKey(String key) {
        HashMap<String, UploadTask> handlers = getInstance().handlers;
        return handlers.get(key);
    }

    /**
     * Schedules only when a task for the type already exists and its attempts value is 0 or 4.
     * Returns 200 only when an existing task is in some other state, and 400 in every other case,
     * including right after scheduling; the upload's own code reaches the listener.
     */
    public static int startUploadIfIdle(UploadItem item, UploadResultListener listener) {
        UploadTask task = getTask(item);
        if (task != null) {
            int attempts = task.getAttempts();
            if (attempts == 0 || attempts == 4) {
                getInstance().scheduleUpload(item, listener::onResultCode);
            } else {
                return HttpURLConnection.HTTP_OK;
            }
        }
        return HttpURLConnection.HTTP_BAD_REQUEST;
    }

    /**
     * getOrCreateTask cancels any earlier job for this type before the new one is queued. The
     * executor is recreated here if an earlier shutdownAndAwait or flushUploads shut it down.
     */
    private void scheduleUpload(UploadItem item, UploadResultListener listener) {
        resetIfSessionChanged();
        UploadTask task = getOrCreateTask(item);
        task.setState(1);
        if (executor.isShutdown() || executor.isTerminated()) {
            createExecutor();
        }
        AssetUploader self = this;
        Future<?> future = executor.submit(() -> self.runUploadTask(task, item, listener));
        task.setUploadJob(future);
    }

    /**
     * Queues, with no listener, only the tasks whose attempts value is 0; tasks in other states
     * are left alone.
     */
    public static void startPendingUploads() {
        HashMap<String, UploadTask> handlers = getInstance().handlers;
        for (String key : handlers.keySet()) {
            UploadTask handler = handlers.get(key);
            if (handler != null) {
                int attempts = handler.getAttempts();
                if (attempts == 0) {
                    getInstance().scheduleUpload(handler.getOwner(), null);
                }
            }
        }
    }

    /**
     * Shuts the old executor down and swaps in a new one. It then reschedules every task
     * not in state 3 with no listener and blocks up to five minutes.
     */
    public static void flushUploads() throws InterruptedException {
        HashMap<String, UploadTask> handlers = getInstance().handlers;
        // The old executor is shut down without waiting for it, and the final shutdownAndAwait
        // waits only on the new executor.
        getInstance().executor.shutdown();
        getInstance().createExecutor();
        for (String key : handlers.keySet()) {
            UploadTask handler = handlers.get(key);
            if (handler != null) {
                int attempts = handler.getAttempts();
                if (attempts != 3) {
                    getInstance().scheduleUpload(handler.getOwner(), null);
                }
            }
        }
        shutdownAndAwait();
    }

    /**
     * Expects a body shaped like {"assets":[{"sasTokenUri":...}]} and reads only the first asset;
     * any parse error or missing key is logged and gives null.
     */
    private String parseSasUrl(String jsonData) {
        try {
            JSONObject root = new JSONObject(jsonData);
            JSONArray assets = root.getJSONArray("assets");
            JSONObject asset = assets.getJSONObject(0);
            return asset.getString("sasTokenUri");
        } catch (Exception err) {
            Logger2.logException(err);
            return null;
        }
    }

    /**
     * The URL label cached on the task is reused on retries, so the token request runs only when
     * no label is stored yet. A null URL or any exception sets state 4 and reports 400 to the
     * listener, if one is given.
     */
    private void runUploadTask(UploadTask task, UploadItem item, UploadResultListener listener) {
        try {
            String url = task.getLabel();
            if (url == null) {
                ServerResponse response = requestSasToken(item);
                url = extractSasUrl(response, item);
                task.setLabel(url);
            }
            Logger2.logText("*-*- url generated " + item.getType());
            if (url != null) {
                // State 2 is set before the PUT starts; uploadBlob then sets 3 or 4.
                task.setState(2);
                int code = uploadBlob(url, item);
                if (listener != null) {
                    listener.onResultCode(code);
                }
            } else {
                task.setState(4);
                if (listener != null) {
                    listener.onResultCode(HttpURLConnection.HTTP_BAD_REQUEST);
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
            task.setState(4);
            if (listener != null) {
                listener.onResultCode(HttpURLConnection.HTTP_BAD_REQUEST);
            }
        }
    }

    private int uploadBlob(String url, UploadItem item) {
        HashMap<String, UploadTask> handlers = this.handlers;
        UploadTask handler = handlers.get(item.getType());
        try {
            // The stream for the type comes from UploadSteps; a null stream means there is nothing
            // to send and counts as a failure.
            InputStream mediaStream = UploadSteps.openUploadStream(item.getType());
            if (mediaStream == null) {
                if (handler != null) {
                    handler.setState(4);
                }
                Logger2.logText("*-*- upload fail " + item.getType() + " cannot get InputStream");
                return HttpURLConnection.HTTP_BAD_REQUEST;
            }
            Logger2.logText("*-*- uploading " + item.getType());
            HttpURLConnection conn;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("PUT");
                // Azure Blob Storage requires this header on a Put Blob request; the body is
                // copied in 4096-byte chunks.
                conn.setRequestProperty("x-ms-blob-type", "BlockBlob");
                try (DataOutputStream os = new DataOutputStream(conn.getOutputStream())) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = mediaStream.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                    os.flush();
                }
            } finally {
                mediaStream.close();
            }
            int code = conn.getResponseCode();
            // Only 201 Created counts as success. When a task is registered, the logged and
            // returned code is forced to 400; otherwise the raw status is returned.
            if (code != HttpURLConnection.HTTP_CREATED) {
                if (handler != null) {
                    handler.setState(4);
                    code = HttpURLConnection.HTTP_BAD_REQUEST;
                }
                Logger2.logText("*-*- upload fail " + item.getType());
                Logger2.logText("*-*- fail to upload. code: " + code);
                Logger2.logText("*-*- desc: " + new String(NetworkClient.readFully(conn.getErrorStream()), StandardCharsets.UTF_8));
                return code;
            }
            Logger2.logText("*-*- upload success " + item.getType());
            if (handler != null) {
                handler.setState(3);
            }
            return code;
        } catch (IOException e) {
            if (handler != null) {
                handler.setState(4);
            }
            Logger2.logException(e);
        }
        return HttpURLConnection.HTTP_BAD_REQUEST;
    }

    /**
     * A transport or server error yields null, which runUploadTask turns into state 4.
     */
    private String extractSasUrl(ServerResponse result, UploadItem item) {
        if (result.hasError()) {
            Logger2.logText("*-*- url fail to generate " + item.getType());
            Logger2.logText("Could not generate url. " + result.getError().getMessage());
            return null;
        }
        String data = result.getBody();
        Logger2.logText("*-*- received result");
        String url = parseSasUrl(data);
        Logger2.logText("*-*- extracted url " + (url != null ? "ok" : "none"));
        return url;
    }

    /**
     * For API url A, organization O and session S, the request goes to
     * A/media/v1/assets/organization/O/sessions/S with a bearer JWT. The body is a one-element
     * array holding the item's type and MIME type.
     */
    private ServerResponse requestSasToken(UploadItem item) {
        String url = String.format(
                "%s/media/v1/assets/organization/%s/sessions/%s",
                getApiUrl2(),
                getOrganizationId(),
                getSessionId()
        );
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + getJwt());
        final JSONArray body = new JSONArray();
        body.put(item.toJson());
        return NetworkClient.sendCall(url, body, headers, null);
    }
}
