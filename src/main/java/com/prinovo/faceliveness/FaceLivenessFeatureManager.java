/*
 * Runs passive face liveness in two ways: a live camera session started from onParamsReceived, and
 * a one-shot check of a still image from a Uri in startSession. A live session can be
 * screen-recorded, and a permission fragment gates the recording. The session flags f2f,
 * selfieOnly, pflDelaySecs and showIntroScreen are set by setters, saved by createBundle and read
 * back by restoreState. Live results and errors go from the engine's ResultListener to
 * sessionProtocol. validateLiveness wraps the superclass check to log the outcome and save it
 * through BackendBridge. onStart is the shared end of a live session, used on pause, abort and
 * success.
 */
package com.prinovo.faceliveness;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.prinovo.faceliveness.guidance.FaceLivenessSession;
import com.prinovo.faceliveness.pflog.PflLogger;
import com.prinovo.sdk.analytics.LogEvent;
import com.prinovo.sdk.analytics.LogSeverity;
import com.prinovo.sdk.analytics.LogType;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.commons.ImageFiles;
import com.prinovo.sdk.commons.JPEGRepresentation;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.core.BackendBridge;
import com.prinovo.sdk.core.FeatureValidationResult;
import com.prinovo.sdk.core.comm.SessionCallback;
import com.prinovo.sdk.errors.PermissionType;
import com.prinovo.sdk.errors.SdkErrorType;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.ExtendedSessionError;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;
import com.prinovo.sdk.protocol.ResultListener;
import com.prinovo.sdk.service.OnFeatureRequirementsFulfilled;
import com.prinovo.sdk.service.RecordingCallback;
import com.prinovo.sdk.service.RecordingManager;
import com.prinovo.sdk.service.ScreenCaptureFragment;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class FaceLivenessFeatureManager extends AbstractLivenessManager implements LifecycleObserver {
    private static final String RECORDING_PERMISSION_FRAGMENT_TAG = "LivenessRecordingPermissionFragment";
    /**
     * Created once in the constructor. Its callbacks mirror recording start and end to the engine,
     * it is stopped on each session end path, and destroy releases it.
     */
    private final RecordingManager recorder;
    /**
     * Held weakly so this manager does not keep the activity alive. onParamsReceived treats a
     * cleared reference as missing permission context.
     */
    public WeakReference<FragmentActivity> activityRef;
    private OnFeatureRequirementsFulfilled featureCallback;
    private FaceLivenessSession engine;
    /**
     * The last screen-capture permission result. It starts as RESULT_CANCELED, so with recording
     * on no live session starts until RESULT_OK arrives through forwardActivityResult.
     */
    private int resultCode = Activity.RESULT_CANCELED;
    private Lifecycle lifecycle;
    /**
     * Set when a live session starts and cleared by onStart. onPause reports an interruption only
     * while it is true.
     */
    private boolean sessionActive = false;
    private boolean f2f = false;
    private boolean selfieOnly = false;
    /**
     * In seconds; onParamsReceived turns it into the engine's step timeout in milliseconds.
     */
    private int pflDelaySecs = 0;
    private boolean showIntroScreen = true;
    /**
     * Set by unsupportedOperation and used by the next validateLiveness or retry. Either one then
     * logs a manual capture and clears the flag; otherwise they log an automatic capture.
     */
    private boolean captureRequested = false;

    public FaceLivenessFeatureManager(Context context, LifecycleOwner owner) {
        super(context, owner);

        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        if (owner == null) {
            throw new IllegalArgumentException("LifecycleOwner cannot be null");
        }

        Lifecycle lifecycle = owner.getLifecycle();
        // Registering as an observer is what routes ON_PAUSE to onPause.
        lifecycle.addObserver(this);
        this.lifecycle = lifecycle;

        // createEngine is overridable and runs inside the constructor, so an override runs before
        // any subclass fields are initialized.
        engine = createEngine(context, owner);
        recorder = new RecordingManager(context, new RecordingCallback() {
            @Override
            public void onRecordingError(int code, String description) {
                // A recording error is only logged; the liveness session itself keeps running.
                Logger2.log(new LogEvent(LogType.LOG_TYPE_PROD, "Liveness Recording Error", description, LogSeverity.ERROR));
            }

            @Override
            public void onRecordingStarted() {
                engine.notifyRecordingStarted();
                Logger2.logText("Liveness recording started");
            }

            @Override
            public void onRecordingEnded() {
                engine.notifyRecordingEnded();
                Logger2.logText("Liveness recording ended");
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        // An active session gets update 12 through sessionProtocol and is then aborted. The final
        // onStart call runs whether or not a session was active.
        if (sessionActive) {
            if (sessionProtocol != null) {
                sessionProtocol.onFrameUpdate(new FaceLivenessUpdate(12,
                        FaceLivenessUpdate.getUpdateName(12)));
            }
            abortSession();
        }
        onStart();
    }

    @Override
    public void unsupportedOperation() {
        Logger2.log(new LogEvent(getFeatureName(), "captureFeatureStillImage called"));

        // The flag only marks the next validated result as a manual capture; enableCapture reaches
        // the engine only if one still exists.
        captureRequested = true;
        if (engine != null) {
            engine.enableCapture();
        }
    }

    public boolean canRetry() {
        // False when no session id is set. Otherwise it compares the recorded attempts against
        // retries: with retries 3, 2 attempts give true and 3 attempts give false.
        return sessionId != null && AttemptTracker.getAttempts(sessionId) < retries;
    }

    @Override
    public FeatureValidationResult checkFeatureAvailability(Context context) {
        // Combines engine readiness with whatever required permissions getMissingPermissions
        // reports as missing for this context.
        return new FeatureValidationResult(engine.isReady(), getMissingPermissions(context));
    }

    @Override
    public void destroy() {
        // Afterwards the engine and lifecycle are null, so a destroyed instance must not get
        // isAvailable, checkFeatureAvailability, abortSession or startSession, which use the
        // engine without a null check. The recorder is stopped before it is released.
        super.destroy();
        recorder.stop();
        recorder.release();
        lifecycle.removeObserver(this);
        lifecycle = null;
        if (engine != null) {
            engine.destroySession();
        }
        engine = null;
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    @Override
    @Deprecated
    public boolean isAvailable() {
        return engine.isReady();
    }

    public boolean isF2F() {
        return f2f;
    }

    public boolean isShowIntroScreen() {
        return showIntroScreen;
    }

    public boolean isSelfieOnly() {
        return selfieOnly;
    }

    @Override
    public Bundle createBundle() {
        // These keys must match the ones restoreState reads; "delayPfl" holds pflDelaySecs.
        Bundle bundle = super.createBundle();
        bundle.putBoolean("f2f", f2f);
        bundle.putBoolean("selfieOnly", selfieOnly);
        bundle.putInt("delayPfl", pflDelaySecs);
        bundle.putBoolean("showIntroScreen", showIntroScreen);
        return bundle;
    }

    @Override
    public String getDisplayName() {
        return "2.11.1";
    }

    @Override
    public String getFeatureKey() {
        // f2f true gives "ff1" and false gives "photo".
        return isF2F() ? "ff1" : "photo";
    }

    @Override
    public String getFeatureName() {
        return "passiveFaceLiveness";
    }

    @Override
    public String[] getRequiredPermissions() {
        // The camera is the only permission asked for here, even when screen recording is enabled.
        return new String[]{Manifest.permission.CAMERA};
    }

    public FaceLivenessSession createEngine(Context context, LifecycleOwner owner) {
        return new FaceLivenessSession(context, owner);
    }

    /**
     * With recording on, the callback fires only after the screen-capture permission result
     * arrives. Without recording, it fires at once with TRUE. In both cases the activity is kept
     * weakly so onParamsReceived can ask again later.
     */
    public void verifyFeatureRequirementsFulfilled(FragmentActivity activity,
            OnFeatureRequirementsFulfilled featureCallback) {
        this.featureCallback = featureCallback;
        activityRef = new WeakReference<>(activity);
        if (shouldRecord) {
            requestRecordingPermission(activity, featureCallback);
        } else {
            featureCallback.onFeatureRequirementsFulfilledListener(Boolean.TRUE);
        }
    }

    @Override
    public void onParamsReceived() {
        // loadConfig runs first, so the shouldRecord value read below reflects whatever it loads.
        loadConfig();
        recorder.setEnabled(shouldRecord);
        if (shouldRecord) {
            // With recording required, a cleared activity or a missing callback means permission
            // cannot be asked for again. The session then fails without starting. The same happens
            // if verifyFeatureRequirementsFulfilled was never called.
            if (activityRef == null || activityRef.get() == null || featureCallback == null) {
                if (sessionProtocol != null) {
                    ExtendedSessionError error = new ExtendedSessionError(60,
                            "Screen recording permission required",
                            "Screen recording permission is mandatory for AFL verification");
                    PermissionType permissionType = PermissionType.CAMERA;
                    error.setErrorCode(permissionType.getCode());
                    error.setDescription(permissionType.getDescription());
                    error.setFailureReason(permissionType.getFailureMessage());
                    error.setType(getFeatureName());
                    sessionProtocol.onSessionFailed(error);
                }
                return;
            }
            // Any stored result other than RESULT_OK runs the permission request again and
            // returns, so this call does not start a session.
            if (resultCode != Activity.RESULT_OK) {
                verifyFeatureRequirementsFulfilled(activityRef.get(), featureCallback);
                return;
            }
        }

        try {
            // Order: stopPfl, the recorder, the active flag, then the engine. An exception at any
            // step lands in the catch, which stops the recorder again.
            BackendBridge.getInstance().stopPfl(f2f);
            recorder.start();
            sessionActive = true;
            // For example, 5 seconds becomes a 5000 ms step timeout, and 0 gives 0.
            engine.setStepTimeoutMs(pflDelaySecs * 1000);
            engine.startSession(params, new ResultListener() {
                @Override
                public void onSessionResult(FeatureSessionResult result) {
                    // Recording stops before the result is forwarded. The video path is attached
                    // only when recording was enabled, under VIDEO_URI, where
                    // getSessionRecordingURI reads it.
                    recorder.stop();
                    if (shouldRecord) {
                        result.addToSessionData(FaceLivenessResult.VIDEO_URI, recorder.getOutputPath());
                    }
                    Logger2.log(new LogEvent(FaceLivenessFeatureManager.this.getFeatureName(), "onSessionResult called " + result.toString()));
                    if (sessionProtocol != null) {
                        sessionProtocol.onResultWithFlag(result, true);
                    }
                }

                @Override
                public void onFrameUpdate(Au10Update update) {
                    if (sessionProtocol != null) {
                        sessionProtocol.onFrameUpdate(update);
                    }
                }

                @Override
                public void onSessionError(ExtendedSessionError error) {
                    // Errors also stop recording, and they get the feature name as their type
                    // before being forwarded.
                    recorder.stop();
                    if (sessionProtocol != null) {
                        error.setType(getFeatureName());
                        sessionProtocol.onSessionFailed(error);
                    }
                }
            }, viewContainer);
        } catch (Exception e) {
            recorder.stop();
            Logger2.logException(e);
            if (sessionProtocol != null) {
                // Any exception while starting is reported as error 9100, with the exception
                // message as the third argument.
                ExtendedSessionError error = new ExtendedSessionError(
                        9100, "Cannot start session",
                        e.getMessage());
                error.setDescription("Session error: User exhausted the defined amount of retries");
                error.setType(getFeatureName());
                sessionProtocol.onSessionFailed(error);
            }
            Logger2.log(new LogEvent(getFeatureName(), "startSession failed: " + e.getMessage()));
        }
    }

    private void requestRecordingPermission(
            FragmentActivity activity, OnFeatureRequirementsFulfilled featureCallback) {
        // The fragment is added without a container under a fixed tag and committed before setup.
        // The lambda captures the manager and this fragment so the result handler can remove the
        // same instance.
        ScreenCaptureFragment fragment = new ScreenCaptureFragment();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragment, RECORDING_PERMISSION_FRAGMENT_TAG);
        transaction.commit();
        fragment.setup(activity, (code, data) -> onRecordingPermissionResult(
                featureCallback, fragmentManager, fragment, code, data));

    }

    private void onRecordingPermissionResult(
            OnFeatureRequirementsFulfilled callback,
            FragmentManager manager,
            ScreenCaptureFragment captureFragment,
            int code,
            Intent data) {
        // The result is stored before the callback fires, so whatever the callback triggers
        // already sees the new resultCode and projection data. The fragment is removed only after
        // that.
        forwardActivityResult(data, code);
        callback.onFeatureRequirementsFulfilledListener(code == Activity.RESULT_OK);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(captureFragment);
        transaction.commit();
    }

    /** The recording-permission result as FaceDetectionRelay delivers it. */
    static void dispatchPermissionResult(
            FaceLivenessFeatureManager manager,
            OnFeatureRequirementsFulfilled callback,
            FragmentManager fragmentManager,
            ScreenCaptureFragment captureFragment,
            int code,
            Intent data) {
        manager.onRecordingPermissionResult(callback, fragmentManager, captureFragment, code, data);
    }

    /** Delivery helpers for callbacks posted to the main thread (LivenessErrorRunnable, LivenessResultRunnable). */
    static final class AnonymousClass4 {
        private AnonymousClass4() {
        }

        static void postError(SessionCallback callback, ExtendedSessionError error) {
            callback.onSessionError(error);
        }

        static void postUpdate(SessionCallback callback, Au10Update update) {
            callback.onSessionUpdate(update);
        }
    }

    private void forwardActivityResult(Intent data, int code) {
        // onParamsReceived reads this code for its RESULT_OK check, and the recorder gets the
        // projection data it needs.
        resultCode = code;
        recorder.setProjectionData(data, code);
    }

    @Override
    public void onStart() {
        // Clears sessionActive, stops recording and finishes the engine session, skipping the
        // engine when it is null after destroy.
        sessionActive = false;
        recorder.stop();
        if (engine != null) {
            engine.finishSession();
        }
    }

    public void abortSession() {
        // The engine learns of the interruption before the session is finished.
        engine.notifyUserInterrupted();
        onStart();
    }

    @Override
    public void restoreState(Bundle source) {
        super.restoreState(source);
        // A missing key falls back to false or 0. showIntroScreen instead keeps its current value,
        // which is true unless a setter changed it.
        f2f = source.getBoolean("f2f", false);
        selfieOnly = source.getBoolean("selfieOnly", false);
        pflDelaySecs = source.getInt("delayPfl", 0);
        showIntroScreen = source.getBoolean("showIntroScreen", showIntroScreen);
    }

    public void setF2F(boolean flag) {
        f2f = flag;
    }

    public void setIsSelfieOnly(boolean flag) {
        selfieOnly = flag;
    }

    public void setPflDelaySecs(int delay) {
        pflDelaySecs = delay;
    }

    public void setShowIntroScreen(boolean show) {
        showIntroScreen = show;
    }

    /**
     * Conducts a liveness verification check on the presented face data.
     * <p>
     * This method first checks if Au10xCore indicates that operations should be offline. If so, it
     * generates and emits an error callback, rejecting the liveness check. Otherwise, it logs the
     * capture method (manual or automatic), invokes the superclass's liveness validation method,
     * and handles the liveness result.
     * <p>
     * If the liveness check is successful, it logs the result, saves the session data through
     * BackendBridge, emits a success callback and stops the session. If there is an error or the
     * liveness fails, it logs the result, saves the session data when no retry is left and emits
     * the corresponding error or failure callback.
     *
     * @param result   The face liveness result containing the session data to be validated.
     * @param callback The callback to handle success, failure, or error outcomes of the liveness
     *                 check.
     */
    @Override
    public void validateLiveness(FaceLivenessResult result, LivenessCallback callback) {
        // When offline, the check is rejected with GENERAL_ERROR before any capture logging or
        // validation runs.
        if (Au10xCore.isOffline()) {
            FeatureSessionError error = new FeatureSessionError("Error occurred: Feature is not " +
                    "licensed");
            error.setType(getFeatureName());
            error.setErrorCode(SdkErrorType.GENERAL_ERROR.getCode());
            callback.onError(error);
            return;
        }

        if (captureRequested) {
            captureRequested = false;
            PflLogger.INSTANCE.logManualCapture();
        } else {
            PflLogger.INSTANCE.logAutoCapture();
        }

        // The wrapper logs each outcome and may save it, then passes it on unchanged to the
        // caller's callback.
        super.validateLiveness(result, new LivenessCallback() {
            @Override
            public void onError(FeatureSessionError e) {
                PflLogger.INSTANCE.logLivenessResult(false);
                // The failed attempt is saved only when no retry is left: with retries 2 and 2
                // recorded attempts, canRetry is false and savePfl runs. The saved object is the
                // original result, not the one handed back.
                if (!canRetry()) {
                    BackendBridge.getInstance().savePfl(result, f2f);
                }
                callback.onError(e);
            }

            @Override
            public void onFail(FaceLivenessResult res) {
                PflLogger.INSTANCE.logLivenessResult(false);
                if (!canRetry()) {
                    BackendBridge.getInstance().savePfl(result, f2f);
                }
                callback.onFail(res);
            }

            @Override
            public void onSuccess(FaceLivenessResult res) {
                PflLogger.INSTANCE.logLivenessResult(true);
                // Success is always saved. After the caller is notified, onStart ends the live
                // session.
                BackendBridge.getInstance().savePfl(result, f2f);
                callback.onSuccess(res);
                FaceLivenessFeatureManager.this.onStart();
            }
        });
    }

    public boolean retry() {
        // When canRetry is false, it returns false without touching the engine. Otherwise it logs
        // the capture mode as validateLiveness does and resumes the engine.
        if (canRetry()) {
            if (captureRequested) {
                captureRequested = false;
                PflLogger.INSTANCE.logManualCapture();
            } else {
                PflLogger.INSTANCE.logAutoCapture();
            }
            if (engine != null) {
                engine.resume();
            }
            return true;
        }
        return false;
    }

    @Override
    public void startSession(Context context, JSONObject params, Uri uri, final SessionCallback callback) {

        Bitmap bitmap = ImageFiles.loadOrientedBitmap(context, uri);
        // A Uri that cannot be decoded fails at once and synchronously with DATA_CORRUPTION_ERROR,
        // before the engine is touched.
        if (bitmap == null) {
            FeatureSessionError error = new FeatureSessionError("Corrupt data: Cannot load image");
            error.setDescription("Corrupt data: Cannot load image");
            error.setErrorCode(SdkErrorType.DATA_CORRUPTION_ERROR.getCode());
            error.setType(getFeatureName());
            callback.onSessionError(error);
            return;
        }

        // Any live session in the engine is finished before the still frame is processed.
        engine.finishSession();
        engine.processFrame(new Au10Update(bitmap), params, new ResultListener() {
            private void deliverError(SessionCallback callback, ExtendedSessionError error) {
                callback.onSessionError(error);
            }

            private void deliverUpdate(SessionCallback callback, Au10Update update) {
                callback.onSessionUpdate(update);
            }

            private void attachImageAndDeliver(
                    FeatureSessionResult result, Context c, Uri uri, SessionCallback callback) {
                Bitmap bmp = result.getFrameData().getBitmap();
                // The JPEG is written to the cache directory and named by the current time in
                // milliseconds.
                String filename = System.currentTimeMillis() + ".jpg";
                String path = ImageFiles.saveJpeg(bmp, c.getCacheDir(), filename);
                File file = new File(path);
                Size size = new Size(bmp.getWidth(), bmp.getHeight());
                // EXIF data from the source Uri is copied onto the new file with the result
                // bitmap's own dimensions, and then the result points to that JPEG.
                ImageFiles.copyExifTo(file, ImageFiles.readExif(c, uri), size);
                result.setImageRepresentation(new JPEGRepresentation(path));
                callback.onSessionResult(result);
            }

            @Override
            public void onSessionResult(FeatureSessionResult result) {
                // Each listener callback is posted to the main looper, so the SessionCallback runs
                // on the main thread whichever thread the engine reports on.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> attachImageAndDeliver(result, context, uri, callback));
            }

            @Override
            public void onFrameUpdate(Au10Update update) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> deliverUpdate(callback, update));
            }

            @Override
            public void onSessionError(ExtendedSessionError error) {
                // The type is set before posting, so the callback receives an error that is
                // already tagged.
                error.setType(getFeatureName());
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> deliverError(callback, error));
            }
        });
    }
}
