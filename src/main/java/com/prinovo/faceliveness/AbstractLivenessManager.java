/*
 * Runs a server liveness check on a captured face frame and reports the outcome through a
 * LivenessCallback. validateLiveness refuses a check once the session's recorded attempts equal
 * retries. Otherwise it posts a task to a dedicated worker thread, and that task calls
 * sendLivenessRequest. sendLivenessRequest uploads the frame as JPEG, parses the JSON reply and
 * posts success, fail or error back to the main thread. Attempts per session are kept in
 * AttemptTracker, while the attemptCount field counts sends within one check to limit resends
 * after timeouts. loadConfig copies retries, threshold and shouldRecord from params, and destroy
 * stops the worker thread.
 */
package com.prinovo.faceliveness;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import app.callbacks.DispatchRunnable;

import com.prinovo.faceliveness.pflog.PflLogger;
import com.prinovo.sdk.abstractions.FeatureManager;
import com.prinovo.sdk.analytics.LogEvent;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.errors.SdkErrorType;
import com.prinovo.sdk.networking.MultipartRequest;
import com.prinovo.sdk.protocol.ExtendedSessionError;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.SessionResultCode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractLivenessManager extends FeatureManager {
    /**
     * validateLiveness refuses a new check once AttemptTracker's count for the session equals this
     * value.
     */
    public int retries;
    /**
     * A frame passes only when the server's probability is strictly greater than this value, so
     * with the default 0.5 a probability of exactly 0.5 fails.
     */
    public double threshold;
    public boolean shouldRecord;
    private static final int DEFAULT_RETRIES = 3;
    private static final double DEFAULT_THRESHOLD = 0.5d;
    private static final boolean DEFAULT_SHOULD_RECORD = false;
    /**
     * Caps resends after socket timeouts, counted by the attemptCount field that every send
     * increments and that is reset when a check ends.
     */
    private static final int MAX_TIMEOUT_RETRIES = 2;
    private static final int TIMEOUT_MS = 6000;
    /**
     * Main-thread handler that receives every outcome of sendLivenessRequest; destroy sets it to
     * null.
     */
    private Handler mainHandler;
    private final Handler workerHandler;
    /**
     * Counts sends for the current check. It is raised before each request and reset to 0 on a
     * reply, on a final timeout or on any other failure, and only sendLivenessRequest touches it,
     * on the worker thread.
     */
    private int attemptCount = 0;
    private HandlerThread livenessThread;

    public AbstractLivenessManager(Context context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
        retries = DEFAULT_RETRIES;
        threshold = DEFAULT_THRESHOLD;
        shouldRecord = DEFAULT_SHOULD_RECORD;
        mainHandler = new Handler(Looper.getMainLooper());

        // Create a dedicated thread for liveness processing
        livenessThread = new HandlerThread("LivenessThread");
        // The worker thread is started before its Looper is read below, because getLooper waits
        // for the started thread to prepare one.
        livenessThread.setPriority(Thread.MAX_PRIORITY); // Highest priority
        livenessThread.start();

        // Initialize handlers bound to the new thread
        workerHandler = new Handler(livenessThread.getLooper());
    }

    private void sendLivenessRequest(FaceLivenessResult result, LivenessCallback callback) {
        final float originalWidth = 720f;
        // The factor passed is width / 720, for example 2.0 for a frame 1440 pixels wide, and the
        // bitmap it returns is what gets uploaded.
        Bitmap originalBitmap = result.getFrameData().getBitmapScaledDownByFactor(result.getFrameData().getBitmap().getWidth() / originalWidth);

        // The whole JPEG is held in memory before the request is built.
        InputStream inputStream = bitmapToStream(originalBitmap);

        String livenessUrl;
        MultipartRequest request;

        try {
            // The count is raised before anything can throw, so a timeout on this send already
            // includes it.
            attemptCount++;

            livenessUrl = params.getString("urlApi") + "/pfl/v1/check_liveness";
            // The attempt number sent is the session's recorded attempts plus one, so the first
            // try sends 1. A send that times out is not recorded, so its resend carries the same
            // number.
            request = new MultipartRequest(livenessUrl, "UTF-8", jwt, sessionId, getDisplayName(), AttemptTracker.getAttempts(sessionId) + 1, TIMEOUT_MS);

            request.addFilePart("data", "data", inputStream);
            String response = request.finish().getBody();
            // A reply has arrived, so the timeout counter restarts and the attempt is recorded
            // before the body is read.
            attemptCount = 0;
            AttemptTracker.recordAttempt(sessionId);

            // An empty body posts nothing to the callback.
            if (!response.isEmpty()) {
                Logger2.logText("server response: " + response);
                JSONObject json;
                try {
                    json = new JSONObject(response);

                    // A reply with an error key must also have error_code; if it is missing,
                    // getString throws and the parse-error branch below reports it.
                    if (json.has("error")) {
                        String errorMessage = json.getString("error");
                        String errorCode = json.getString("error_code");
                        mainHandler.post(new DispatchRunnable(callback, errorCode, errorMessage, 3));
                        return;
                    }

                    result.setScore(json.getDouble("score"));
                    result.setQuality(json.getDouble("quality"));
                    result.setProbability(json.getDouble("probability"));

                    if (result.getProbability() > threshold) {
                        mainHandler.post(new LivenessResultRunnable(callback, result, 1));
                    } else {
                        // This local reads the count after recordAttempt above. With retries at 3,
                        // the third failing reply logs that the session is exhausted, and the next
                        // validateLiveness call is refused.
                        int attemptCount = AttemptTracker.getAttempts(sessionId);
                        if (attemptCount == retries) {
                            Logger2.log(new LogEvent(getFeatureName(), "session failed " + retries + " times"));
                        }
                        mainHandler.post(() -> notifyFail(callback, result));
                    }
                } catch (JSONException e) {
                    Logger2.logException(e);
                    FeatureSessionError featureSessionError = new ExtendedSessionError("Cannot parse response");
                    featureSessionError.setErrorCode(SdkErrorType.PARSING_ERROR.getCode());
                    featureSessionError.setDescription("Parsing issue: Session result");
                    featureSessionError.setFailureReason(e.getMessage());
                    // Kind 1 makes LivenessErrorRunnable call onError on the callback.
                    mainHandler.post(new LivenessErrorRunnable(callback, (ExtendedSessionError) featureSessionError, 1));
                }
            }
        } catch (SocketTimeoutException e) {
            // For each check, the first timeout resends and the second one reports a timeout
            // error.
            if (attemptCount < MAX_TIMEOUT_RETRIES) {
                // The resend goes through the retry-limit check and the worker queue again. The
                // session's recorded attempts are unchanged, because recordAttempt runs only after
                // a reply.
                validateLiveness(result, callback);
            } else {
                attemptCount = 0;
                // A final timeout is reported through onFail with the error result code, not
                // through onError.
                result.setSessionResultCode(SessionResultCode.SESSION_RESULT_CODE_ERROR);
                result.addToSessionData("Session error", "Timeout error");
                mainHandler.post(() -> notifyFail(callback, result));
            }
        } catch (Throwable e) {
            Logger2.logException(e);
            attemptCount = 0;
            FeatureSessionError featureSessionError = new ExtendedSessionError("Error processing response, " + e.getLocalizedMessage());
            featureSessionError.setErrorCode(SdkErrorType.PARSING_ERROR.getCode());
            featureSessionError.setDescription("Parsing issue: Session result");
            featureSessionError.setFailureReason(e.getMessage());
            // The error built above is an ExtendedSessionError, so the cast LivenessResultRunnable
            // makes for kind 2 succeeds.
            mainHandler.post(new LivenessResultRunnable(callback, featureSessionError, 2));
            Logger2.logException(e);
        }
    }

    private static void notifyFail(LivenessCallback callback, FaceLivenessResult result) {
        callback.onFail(result);
    }

    private static void notifySuccess(LivenessCallback callback, FaceLivenessResult result) {
        callback.onSuccess(result);
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            if (livenessThread != null) {
                // quitSafely still runs messages that are already due. join then blocks the caller
                // until the worker thread ends, including any request it is running.
                livenessThread.quitSafely();
                livenessThread.join();
            }
        } catch (InterruptedException e) {
            Logger2.log(new LogEvent(getClass().getSimpleName(), "Failed to kill the liveness thread"));
        } finally {
            // The reference is cleared even when join was interrupted.
            livenessThread = null;
        }

        if (workerHandler != null) {
            // Drops anything still queued on the worker handler.
            workerHandler.removeCallbacksAndMessages(null);
        }
        mainHandler = null;
    }


    public boolean isShouldRecord() {
        return shouldRecord;
    }

    public void loadConfig() {
        // When params is null, each setting keeps its default and shouldRecord is false; optInt
        // and optDouble also fall back to the default for a missing key.
        this.retries = (params != null) ? params.optInt("retries", DEFAULT_RETRIES) : DEFAULT_RETRIES;
        this.threshold = (params != null) ? params.optDouble("threshold", DEFAULT_THRESHOLD) : DEFAULT_THRESHOLD;
        this.shouldRecord = (params != null) && params.optBoolean("shouldRecord", DEFAULT_SHOULD_RECORD);
    }

    public void validateLiveness(final FaceLivenessResult result, final LivenessCallback callback) {
        // This local shadows the field and holds the session's recorded attempts, not the timeout
        // counter.
        int attemptCount = AttemptTracker.getAttempts(sessionId);  // Current attempt count
        if (attemptCount == retries) {
            FeatureSessionError featureSessionError = new ExtendedSessionError(307, "Cannot start session");
            featureSessionError.setDescription("Session error: User exhausted the defined amount of retries");
            featureSessionError.setErrorCode(SdkErrorType.SESSION_ERROR.getCode());
            // This error is delivered directly on the caller's thread, while every other outcome
            // is posted to the main thread.
            callback.onError(featureSessionError);
            return;
        }

        PflLogger.INSTANCE.logValidate();
        // Kind 0 makes the task call sendLivenessRequest on the worker thread.
        workerHandler.post(new LivenessTaskRunnable(this, result,callback,0));

    }

    private static void notifyError(LivenessCallback callback, ExtendedSessionError error) {
        callback.onError(error);

    }

    private static void deliverValidationError(LivenessCallback callback, String errorCode, String errorMessage) {
        // FaceLivenessResult derives the numeric code from the server's error code string.
        callback.onError(new FeatureSessionError(FaceLivenessResult.getValidateErrorCode(errorCode), errorCode, errorMessage));

    }

    private static void deliverSuccess(LivenessCallback callback, FaceLivenessResult faceLivenessResult) {
        callback.onSuccess(faceLivenessResult);
    }

    private static void deliverError(LivenessCallback callback, ExtendedSessionError error) {
        callback.onError(error);
    }

    private InputStream bitmapToStream(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 90 on the 0 to 100 JPEG scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return new ByteArrayInputStream(byteArray);
    }

    /**
     * Static entry points that let the runnable classes reach the private delivery helpers; each
     * one only delegates.
     */
    public static void forwardSuccess(LivenessCallback callback, FaceLivenessResult result) {
        deliverSuccess(callback,result);
    }

    /**
     * Runs the request on whatever thread calls it; LivenessTaskRunnable calls it from the worker
     * thread.
     */
    public static void forwardLivenessCheck(AbstractLivenessManager recruit, FaceLivenessResult metadata, LivenessCallback $context) {
        recruit.sendLivenessRequest(metadata, $context);
    }
    public static void forwardNotifyError(LivenessCallback callback, ExtendedSessionError error) {
        notifyError(callback, error);
    }

    public static void forwardError(LivenessCallback callback, ExtendedSessionError error) {
        deliverError(callback, error);
    }

    public static void forwardNotifySuccess(LivenessCallback callback, FaceLivenessResult result) {
        notifySuccess(callback, result);
    }

    public static void forwardValidateError(LivenessCallback callback, String code, String message) {
        deliverValidationError(callback, code, message);
    }

    public static void forwardFail(LivenessCallback callback, FaceLivenessResult result) {
        notifyFail(callback, result);
    }
}
