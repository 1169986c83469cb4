/*
 * Base for backend request handlers: subclasses implement execute, and queue work on the executor
 * through submitTask. Its futures are kept in pendingFutures so that cancelPendingTasks and
 * shutdown can stop them. Results reach a BackendCallback in one of two ways: at once on the
 * calling thread through the static report methods, or later on the Android main thread through
 * the post methods. setExecutor must be called before submitTask or shutdown, because both use the
 * executor field directly.
 */
package com.prinovo.backend.base;

import android.os.Handler;
import android.os.Looper;

import com.prinovo.backend.BackendCallback;
import com.prinovo.backend.BackendSettings;
import com.prinovo.sdk.analytics.AnalyticsManager;
import com.prinovo.sdk.logging.LogConfig;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.protocol.FeatureSessionError;

import text.StringFormat;


import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public abstract class RequestHandler {
    public final ArrayList<Future<?>> pendingFutures = new ArrayList<>();
    public BackendSettings settings;
    public PayloadBuilder payloadBuilder;
    private ExecutorService executor;

    public void setPayloadBuilder(PayloadBuilder payloadBuilder) {
        this.payloadBuilder = payloadBuilder;
    }

    /**
     * The deliver helpers are where this class invokes a callback; a failure given as text is
     * wrapped in a FeatureSessionError first.
     */
    private static void deliverSuccess(BackendCallback callback, String msg) {
        callback.onSuccess(msg);
    }

    private static void deliverFailure(BackendCallback callback, String msg) {
        callback.onError(new FeatureSessionError(msg));
    }

    private static void deliverError(BackendCallback callback, FeatureSessionError error) {
        callback.onError(error);
    }

    /**
     * Unlike the post methods, the report methods call the callback synchronously on the current
     * thread and do not check it for null.
     */
    public static void reportError(BackendCallback callback, FeatureSessionError error) {
        deliverError(callback, error);
    }

    public static void reportSuccess(BackendCallback callback, String msg) {
        deliverSuccess(callback, msg);
    }

    public static void reportFailure(BackendCallback callback, String msg) {
        deliverFailure(callback, msg);
    }

    public abstract void execute(BaseRequestFactory factory, BackendCallback callback);

    /** The same as execute. */
    public void send(BaseRequestFactory factory, BackendCallback callback) {
        execute(factory, callback);
    }

    /**
     * The checks run in order: a null callback returns false with nothing reported, then the
     * factory and its minimum requirement, then SDK readiness. The requirements analytics event is
     * logged before the SDK check, so it is recorded even when that check fails.
     */
    public boolean validateRequest(BaseRequestFactory factory, BackendCallback callback) {
        if (callback == null) return false;
        if (factory == null || !factory.hasMinimumRequirement()) {
            postFailureMessage(callback, "requirements not met");
            logRequirements(false);
            return false;
        } else {
            logRequirements(true);
        }
        if (!Au10xCore.isPrepared()) {
            postFailureMessage(callback, "SDK not prepared");
            return false;
        }
        return true;
    }

    /**
     * cancelPendingTasks interrupts the tracked futures first, then shutdownNow also drops
     * anything still queued and interrupts running work.
     */
    public void shutdown() {
        cancelPendingTasks();
        executor.shutdownNow();
    }

    public void setSettings(BackendSettings backendSettings) {
        this.settings = backendSettings;
    }

    public void setExecutor(ExecutorService executorService) {
        this.executor = executorService;
    }

    public void submitTask(Runnable task) {
        pendingFutures.add(executor.submit(task));
    }

    /**
     * A new main-looper Handler per call means the callback runs later on the UI thread, not
     * inside the executor task; a null callback is ignored.
     */
    public void postMessage(BackendCallback callback, String msg) {
        if (callback != null) {
            new Handler(Looper.getMainLooper())
                    .post(() -> deliverSuccess(callback, msg));
        }
    }

    public void postError(BackendCallback callback, FeatureSessionError error) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> deliverError(callback, error));
        }
    }

    public void logRequirements(boolean hasRequirements) {
        String message = "Requirements " + (hasRequirements ? "are met" : "not met");
        AnalyticsManager.addEvent(AnalyticsManager.buildEvent("backend",
                "requirements met",
                String.valueOf(hasRequirements),
                LogConfig.LogCategory.BACKEND,
                message,
                false));
    }

    /**
     * Futures that are already cancelled are skipped, and cancel(true) interrupts a running task
     * but has no effect on a finished one. The list is never cleared, so earlier futures are
     * visited again on every call.
     */
    public void cancelPendingTasks() {
        for (Future<?> task : pendingFutures) {
            if (task.isDone() && task.isCancelled()) continue;
            task.cancel(true);
        }
    }

    /**
     * The raw body goes into the event twice: as its value and inside the message text.
     */
    public void logResponse(String body, boolean success) {
        String message = StringFormat.concat("backend response: ", body);
        AnalyticsManager.addEvent(AnalyticsManager.buildEvent("backend",
                "response",
                body,
                LogConfig.LogCategory.BACKEND,
                message,
                success));
    }

    public void postFailureMessage(BackendCallback callback, String msg) {
        if (callback != null) {
            new Handler(Looper.getMainLooper())
                    .post(() -> deliverFailure(callback, msg));
        }
    }
}
