package com.prinovo.faceliveness.guidance;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.prinovo.faceliveness.FaceLivenessResult;
import com.prinovo.faceliveness.FaceLivenessUpdate;
import com.prinovo.faceliveness.R;
import com.prinovo.faceliveness.detector.FaceLivenessDetector;
import com.prinovo.faceliveness.detector.face.Au10Face;
import com.prinovo.faceliveness.detector.face.FaceDetectionListener;
import com.prinovo.faceliveness.pflog.PflLogger;
import com.prinovo.sdk.abstractions.SessionManager;
import com.prinovo.sdk.analytics.LogEvent;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.logging.LogConfig;
import com.prinovo.sdk.commons.ResultInfo;
import com.prinovo.sdk.camera.CameraFacing;
import com.prinovo.sdk.camera.CameraSource;
import com.prinovo.sdk.sensors.GravitySource;
import com.prinovo.sdk.stability.SessionStabilityMonitor;
import com.prinovo.sdk.components.timer.SessionTimer;
import com.prinovo.sdk.components.timer.TimerListener;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.core.ImageUtils;
import com.prinovo.sdk.errors.SdkErrorType;
import com.prinovo.sdk.errors.SensorError;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.ExtendedSessionError;
import com.prinovo.sdk.protocol.ProgressListener;
import com.prinovo.sdk.protocol.ResultListener;

import androidx.camera.core.CameraSelector;
import com.google.mlkit.common.MlKitException;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * The Face Liveness Session manager class.
 * It implements the callbacks for getting a session's data and passes them back to the application.
 */
public class FaceLivenessSession extends SessionManager implements TimerListener, ProgressListener {
    /**
     * This is compared with the absolute second sensor value. Above 5, the device counts as held
     * vertically.
     */
    private static final int TILT_THRESHOLD = 5;
    /**
     * These bound the face box area divided by the frame area. A 300x300 face in a 640x480 frame
     * gives 90000/307200 ≈ 0.29 and passes; 200x200 gives 0.13 and is too far.
     */
    private static final float MIN_FACE_RATIO = 0.25f;
    private static final float MAX_FACE_RATIO = 0.90f;
    /**
     * This serves as both the wait before capture after "hold steady" and the window in which
     * postStatus drops a different status.
     */
    private static final long HOLD_DELAY_MS = 500L;
    private static final boolean DEBUG_ENABLED = false;

    private CameraSource cameraSession;
    private GravitySource sensorMonitor;
    private boolean isPortrait = false;
    private int lastErrorCode = 0;
    private SessionStabilityMonitor frameProcessor;
    private FaceLivenessDetector faceDetector;
    private HandlerThread featureThread;
    private final Handler featureHandler;
    /**
     * This is unboxed in onFrameAccepted and onFacesDetected, so it must never be set to null.
     */
    private Boolean holdActive = false;
    private boolean faceDetected = false;
    private final Resources resources;
    private boolean frameBusy = false;
    private boolean evaluationPending = false;
    private boolean faceIssue = false;
    private SessionTimer sessionTimer;
    // Captures a picture once the face has been held steady
    private Runnable steadyHoldTask = () -> restartCapture();
    private boolean messagePending = false;
    private boolean active2 = false;
    /**
     * The handler binds to the looper of the thread constructing the session. That thread must
     * have a looper, or construction throws.
     */
    private Handler mainHandler = new Handler();
    // Enables frame processing after the configured delay
    private final Runnable stepTimeoutTask = () -> activate();
    private int stepTimeoutMs = 0;
    private boolean sessionExpired = false;
    private boolean resumePending = false;
    private File filesDir;

    /**
     * Creates the session and its camera, sensor, detector and timer components.
     * @param context The application's context.
     * @param lifecycleOwner A lifecycle owner object.
     */
    public FaceLivenessSession(Context context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
        this.cameraSession = new CameraSource(context, this, lifecycleOwner);
        this.featureThread = new HandlerThread("FeatureHandlerThread");
        // The thread must be started before getLooper, or the handler gets no looper.
        this.featureThread.setPriority(10);
        this.featureThread.start();
        this.featureHandler = new Handler(this.featureThread.getLooper());
        this.sensorMonitor = new GravitySource(context);
        this.faceDetector = new FaceLivenessDetector(context);
        this.sessionTimer = new SessionTimer(this);
        this.resources = context.getResources();
        this.cameraSession.addComponent(this.sessionTimer);
        this.filesDir = context.getFilesDir();
    }

    /**
     * Clears the pending message flag so new status updates can be emitted.
     */
    private void clearMessagePending() {
        this.messagePending = false;
    }

    /**
     * Enables the processing of incoming frames.
     */
    private void activate() {
        this.active2 = true;
    }

    /**
     * Triggers the camera capture.
     */
    private void restartCapture() {
        this.enableCapture();
    }

    @Override
    public void finishSession() {
        this.cancelTimeout();
        this.evaluationPending = false;
        if (this.sensorMonitor != null) {
            this.sensorMonitor.stopListening();
        }
        if (this.cameraSession != null) {
            this.cameraSession.stop();
        }
        // Frames are then closed unprocessed until stepTimeoutTask runs again from startSession.
        this.active2 = false;
        // Without a callback, onFrameRejected drops frames.
        this.sessionCallback = null;
    }

    @Override
    public void onTimeout() {
        super.onTimeout();
        // This makes the next resume log a refresh instead of a retry.
        this.resumePending = true;
        PflLogger.INSTANCE.logCameraTimeout();
    }

    @Override
    public boolean isReady() {
        return cameraSession.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA);
    }

    @Override
    public LogConfig.LogCategory getFeatureType() {
        return LogConfig.LogCategory.FACE;
    }

    /**
     * Resumes capture after the user enabled session again
     */
    public void resume() {
        if (this.resumePending) {
            PflLogger.INSTANCE.logRefresh();
            this.resumePending = false;
        } else {
            PflLogger.INSTANCE.logRetry();
        }

        // Clearing both lets frames flow again and keeps rejectFrame's 306 branch shut until the
        // stability monitor reports anew.
        this.setHoldActive(false);
        this.evaluationPending = false;
    }

    /**
     * Notifies the client with a specific error in case the session expires
     */
    @Override
    public void onSessionExpired() {
        // The next startSession logs a refresh instead of a session start.
        sessionExpired = true;
        Logger2.log(new LogEvent("session", "expired"));
        trackEvent("Expiration", "Session expired", "onSessionExpired", false);
        ExtendedSessionError error = new ExtendedSessionError("Session expired");
        error.setDescription("Session error: Session expired");
        error.setErrorCode(SdkErrorType.SESSION_ERROR.getCode());
        notifyError(error);
        // finishSession runs last because it clears sessionCallback.
        finishSession();
    }

    /**
     * Notifies the client that the recording has started
     */
    public void notifyRecordingStarted() {
        FaceLivenessUpdate update = new FaceLivenessUpdate(9, "RECORDING STARTED");
        notifyUpdate(update);
    }

    /**
     * Notifies the client that the recording has ended
     */
    public void notifyRecordingEnded() {
        FaceLivenessUpdate update = new FaceLivenessUpdate(13, "RECORDING_ENDED STARTED");
        notifyUpdate(update);
    }

    /**
     * Notifies the client that the recording has been interrupted
     */
    public void notifyUserInterrupted() {
        FaceLivenessUpdate update = new FaceLivenessUpdate(12, "USER_INTERRUPTED STARTED");
        notifyUpdate(update);
    }

    /**
     * Checks if there's a frame being processed already.
     */
    public boolean isFrameBusy() {
        return this.frameBusy;
    }

    /**
     * Returns whether the countdown hold state is currently active.
     */
    public Boolean getHoldActive() {
        return this.holdActive;
    }

    /**
     * Exposes the Android resources for message lookups.
     */
    public Resources getResources() {
        return this.resources;
    }

    /**
     * Starts a new face liveness session.
     * @param jwtToken session data containing the session limit
     * @param sessionCallback receives the session's results
     * @param viewGroup view hosting the camera preview
     */
    @Override
    public void startSession(JSONObject jwtToken, ResultListener sessionCallback, ViewGroup viewGroup) throws Exception {
        if (this.sessionExpired) {
            PflLogger.INSTANCE.logRefresh();
            this.sessionExpired = false;
        } else {
            PflLogger.INSTANCE.logSessionStart();
        }

        this.setHoldActive(false);
        this.setFrameBusy(false);
        this.sessionCallback = sessionCallback;
        // If the view is not attached, only the flags and callback above change; no camera, sensor
        // or timer starts.
        if (this.isViewAttached(viewGroup)) {
            this.cameraSession.start(jwtToken, viewGroup, CameraFacing.FRONT);
            this.frameProcessor = new SessionStabilityMonitor(viewGroup.getContext(), jwtToken, state -> onStabilityChanged(state));
            this.cameraSession.addComponent(this.frameProcessor);

            this.frameProcessor.start();

            SensorEventListener sensorListener = new SensorEventListener() {

                @Override
                public void onSensorChanged(SensorEvent event) {
                    // This is recomputed on every sensor event. Once upright, a remembered 306 is
                    // cleared so a later 306 is no longer treated as a repeat.
                    FaceLivenessSession.setPortrait(FaceLivenessSession.this, Math.abs(event.values[1]) > TILT_THRESHOLD);
                    if (isPortrait(FaceLivenessSession.this) && getLastErrorCode(FaceLivenessSession.this) == 306) {
                        setLastErrorCode(FaceLivenessSession.this, 0);
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            if (!this.sensorMonitor.startListening(sensorListener)) {
                SensorError error = SensorError.ACCELEROMETER;
                ExtendedSessionError extErr = new ExtendedSessionError(error.getDescription());
                extErr.setErrorCode(error.getCode());
                extErr.setDescription(error.getDescription());
                extErr.setFailureReason(error.getFailureReason());
                extErr.setSeverity("Warning");
                notifyError(extErr);
                // Without the sensor, portrait is assumed, so rejectFrame's orientation check
                // never blocks; the error is only a warning.
                this.isPortrait = true;
            }

            if (!Au10xCore.isOffline()) {
                // The timer gets the time remaining until jwtSessionLimit, so a limit 60000 ms
                // after now schedules 60000. A missing key throws JSONException after the camera
                // has started.
                long jwtExpiry = jwtToken.getLong("jwtSessionLimit") - (long) System.currentTimeMillis();
                this.sessionTimer.schedule(jwtExpiry);
            }
            this.resumePending = false;
            this.startTimeout();
            // Removing first keeps a restart from leaving two pending activations. Frames are
            // ignored until stepTimeoutMs has elapsed; 0 means the next main-loop pass.
            mainHandler.removeCallbacks(stepTimeoutTask);
            mainHandler.postDelayed(stepTimeoutTask, stepTimeoutMs);
            this.lastErrorCode = 0;
        }
    }

    /**
     * Stops the session
     */
    @Override
    public void destroySession() {
        // The session is not reusable afterwards, because startSession dereferences cameraSession
        // and mainHandler, which are nulled here.
        if (this.frameProcessor != null) {
            this.frameProcessor.onRequirementsMet();
        }
        this.frameProcessor = null;

        if (this.sessionTimer != null) {
            this.sessionTimer.release();
            this.sessionTimer = null;
        }

        try {
            this.cameraSession.release();
        } catch (Throwable throwable) {
            Logger2.logText(throwable.getLocalizedMessage());
        }
        this.cameraSession = null;

        try {
            this.sensorMonitor.release();
        } catch (Throwable ignored) {
        }
        this.sensorMonitor = null;

        try {
            if (this.featureThread != null) {
                // quitSafely runs messages already due and drops later ones. join waits for the
                // thread to end before the handler is cleared.
                this.featureThread.quitSafely();
                this.featureThread.join();
            }
        } catch (InterruptedException e) {
            Logger2.log(new LogEvent(this.getClass().getSimpleName(), "Failed to kill the source thread"));
        } finally {
            this.featureThread = null;
        }

        if (this.featureHandler != null) {
            this.featureHandler.removeCallbacksAndMessages(null);
        }
        this.steadyHoldTask = null;

        try {
            this.faceDetector.initialize();
        } catch (Throwable throwable) {
            Logger2.logText(throwable.getLocalizedMessage());
        }
        this.faceDetector = null;

        this.sessionCallback = null;
        this.mainHandler.removeCallbacks(this.stepTimeoutTask);
        this.mainHandler = null;
        PflLogger.INSTANCE.setSessionId("");
    }

    /**
     * Scales the frame down, detects the face on the smaller copy and reports the result.
     */
    @Override
    public void onFrameRejected(Au10Update frame) {
        if (this.sessionCallback != null) {
            // Detection runs on a half-size copy, and finishEvaluation maps the result back to the
            // full frame.
            Bitmap reduceBitmap = ImageUtils.scaleBitmap(frame.getBitmap(), 0.5f);
            Au10Update reducedFrame = new Au10Update(reduceBitmap);

            try {
                this.analyzeFace(reducedFrame, faces -> finishEvaluation(reducedFrame, frame, faces));
            } catch (MlKitException e) {
                // The superclass flag makes the model-unavailable notice go out once rather than
                // once per frame.
                if (!this.active) {
                    this.active = true;
                    this.onProgress(new ResultInfo(40, "The required model is not yet available. Please wait."));
                }
            }
        }
    }

    /**
     * The face detector calls this method with a list of faces found
     * and corresponding frame.
     */
    private void processFaces(Au10Update frame, List faces) {
        this.onFacesDetected(frame, faces);
    }

    /**
     * Sets whether frame processing is on hold.
     */
    public void setHoldActive(Boolean holdActive) {
        this.holdActive = holdActive;
    }

    /**
     * Marks whether a frame is currently being processed.
     */
    public void setFrameBusy(boolean frameBusy) {
        this.frameBusy = frameBusy;
    }

    /**
     * Sets the delay in milliseconds before frame processing is enabled after the session starts.
     */
    public void setStepTimeoutMs(int millis) {
        this.stepTimeoutMs = millis;
    }

    /**
     * This puts processing on hold before taking the picture, and does nothing once the camera is
     * released.
     */
    public void enableCapture() {
        if (this.cameraSession != null) {
            this.setHoldActive(true);
            this.cameraSession.takePicture(true);
        }
    }

    /**
     * Runs face detection on a camera frame while processing is enabled; otherwise the frame is closed.
     */
    @Override
    public void onFrameAccepted(Au10Update frame) {
        // Only one frame is analysed at a time, and none during a hold or before activation. Every
        // path here closes the image or hands it to the detector.
        if (!this.getHoldActive() && !this.isFrameBusy() && this.active2) {
            this.setFrameBusy(true);
            if (!this.rejectFrame(frame)) {
                try {
                    this.analyzeFace(frame, faces -> processFaces(frame, faces));
                } catch (MlKitException e) {
                    // The detector never gets this frame, so the image is closed and the busy flag
                    // released here.
                    frame.getImage().close();
                    this.setFrameBusy(false);
                    if (!this.active) {
                        this.active = true;
                        this.onProgress(new ResultInfo(40, "The required model is not yet available. Please wait."));
                    }
                }
            }

        } else {
            frame.getImage().close();
        }
    }

    /**
     * Notifies the client with a specific error in case the source doesn't work properly
     */
    @Override
    public void onProgress(ResultInfo resultInfo) {
        ExtendedSessionError error = new ExtendedSessionError(resultInfo.getCode(), "Source error", resultInfo.getLabel());
        this.notifyError(error);
    }

    /**
     * The face detector calls this method with a list of faces found
     * and corresponding frame. Reports problems with the faces or, once the
     * session is stable, asks the user to hold steady and schedules the capture.
     */
    public void onFacesDetected(Au10Update au10UpdateObject, List<Au10Face> faces) {
        au10UpdateObject.getImage().close();
        // validateFaces returns true on any problem, and then no hold is started.
        if (this.validateFaces(au10UpdateObject, faces)) {
            this.setFrameBusy(false);
        } else {
            // faceDetected holds the stability state. With a stable session and a valid face,
            // "hold steady" is posted once and capture is scheduled after HOLD_DELAY_MS;
            // holdActive blocks new frames meanwhile.
            if (this.faceDetected) {
                if (!this.getHoldActive()) {
                    this.postStatus(200, this.resources.getString(R.string.au10_pfl_hold_steady));
                    this.setHoldActive(true);
                    this.featureHandler.postDelayed(this.steadyHoldTask, HOLD_DELAY_MS);
                }
            } else {
                // An unstable session cancels the hold and any pending capture.
                this.setHoldActive(false);
                this.featureHandler.removeCallbacks(this.steadyHoldTask);
            }
            this.setFrameBusy(false);
        }
    }

    public FaceLivenessUpdate buildUpdate(int code, String label) {
        return new FaceLivenessUpdate(code, label);
    }

    /**
     * Validates all detected faces against bounds, rotation and reports problems to the client.
     *
     * @param au10UpdateObject data frame currently being processed
     * @param faces            list of detected faces
     * @return {@code true} when validation detected an issue and flow must stop
     */
    public boolean validateFaces(Au10Update au10UpdateObject, List<Au10Face> faces) {
        if (faces == null || faces.size() == 0) {
            this.postStatus(302, this.resources.getString(R.string.au10_pfl_face_not_detected));
            this.faceIssue = true;
            return true;
        }
        if (faces.size() > 1) {
            this.postStatus(303, this.resources.getString(R.string.au10_pfl_too_many_faces));
            // Among the failures, only multiple faces leaves faceIssue false, which keeps
            // rejectFrame's 306 branch open.
            this.faceIssue = false;
            return true;
        }
        // pickFace only ever receives a one-element list here.
        Au10Face selectedFace = FaceUtils.pickLargestFace(faces);
        float relativeSize = selectedFace.getWidth() * selectedFace.getHeight();
        int relativeAreaPercentage = au10UpdateObject.getImage().getWidth() * au10UpdateObject.getImage().getHeight();
        relativeSize = relativeSize / (float) relativeAreaPercentage;
        if (relativeSize < MIN_FACE_RATIO) {
            this.postStatus(304, this.resources.getString(R.string.au10_pfl_face_too_far));
            this.faceIssue = true;
            return true;
        }
        if (relativeSize > MAX_FACE_RATIO) {
            this.postStatus(305, this.resources.getString(R.string.au10_pfl_face_too_close));
            this.faceIssue = true;
            return true;
        }
        setQuadFromFace(au10UpdateObject, selectedFace, 1.0f);

        int movementCode = FacePositionChecker.detectMovement(au10UpdateObject, au10UpdateObject.getImage().getWidth(), au10UpdateObject.getImage().getHeight());

        if (movementCode != 0) {
            int statusCode;
            String message;
            // This maps FacePositionChecker constants to status codes. detectMovement returns only
            // 0 to 4, so the default is not reached.
            switch (movementCode) {
                case 1:
                    statusCode = 311;
                    message = this.resources.getString(R.string.au10_pfl_move_face_right);
                    break;
                case 2:
                    statusCode = 310;
                    message = this.resources.getString(R.string.au10_pfl_move_face_left);
                    break;
                case 3:
                    statusCode = 312;
                    message = this.resources.getString(R.string.au10_pfl_move_face_down);
                    break;
                case 4:
                    statusCode = 313;
                    message = this.resources.getString(R.string.au10_pfl_move_face_up);
                    break;
                default:
                    statusCode = 0;
                    message = "";
            }
            this.postStatus(statusCode, message);
            this.faceIssue = true;
            return true;
        }
        return false;
    }

    /**
     * Sets whether the device is held vertically; used by the sensor listener.
     */
    public static boolean setPortrait(FaceLivenessSession session, boolean portrait) {
        return session.isPortrait = portrait;
    }

    /**
     * Returns whether the device is held vertically; used by the sensor listener.
     */
    public static boolean isPortrait(FaceLivenessSession session) {
        return session.isPortrait;
    }

    /**
     * Sends the current status to the client and handles repeat suppression / hold timers.
     *
     * @param statusCode  event identifier
     * @param description human readable description mapped to the code
     */
    public void postStatus(int statusCode, String description) {
        // This runs even when the status is dropped, so every rejecting path frees the next frame.
        this.setFrameBusy(false);
        // A code equal to the last one is never re-sent. A different code is dropped within
        // HOLD_DELAY_MS of the last send unless the old or new code is 200: 302 at 0 ms, then 304
        // at 200 ms is dropped, and 304 at 600 ms is sent.
        if (this.lastErrorCode != statusCode) {
            if (this.lastErrorCode == 200 || statusCode == 200 || !this.messagePending) {
                this.lastErrorCode = statusCode;
                FaceLivenessUpdate update = this.buildUpdate(statusCode, description);
                this.notifyUpdate(update);
                this.messagePending = true;
                this.featureHandler.postDelayed(() -> clearMessagePending(), HOLD_DELAY_MS);
            }
        }
    }

    /**
     * This is called with the half-size copy first and the original second. The copy's bitmap is
     * recycled, the result carries the original frame, and dividing by 0.5 doubles the quad, so
     * x=100 becomes 200. Only the first face is used.
     */
    private void finishEvaluation(Au10Update au10UpdateObject, Au10Update reducedObject, List faces) {
        au10UpdateObject.getBitmap().recycle();
        au10UpdateObject = reducedObject;
        if (faces != null && faces.size() > 0) {
            this.setQuadFromFace(au10UpdateObject, (Au10Face) faces.get(0), 0.5f);
        }
        FaceLivenessResult result = new FaceLivenessResult(au10UpdateObject);
        this.notifyResult(result);
        // This is reset so the first status after a result is always sent.
        this.lastErrorCode = 0;
        this.evaluationPending = false;
    }

    /**
     * Rejects frames while the session is not steady or the handset is not held vertically.
     *
     * @return {@code true} when the frame was closed/blocked
     */
    public boolean rejectFrame(Au10Update au10UpdateObject) {
        // The stability check takes precedence over orientation. 306 fires while an evaluation is
        // pending on an unstable session and faceIssue is false.
        if (!this.faceDetected && this.evaluationPending && !this.faceIssue) {
            au10UpdateObject.getImage().close();
            this.postStatus(306, this.resources.getString(R.string.au10_pfl_hold_steady));
            return true;
        } else if (!this.isPortrait) {
            au10UpdateObject.getImage().close();
            this.postStatus(301, this.resources.getString(R.string.au10_pfl_mobile_is_horizontal_should_be_vertical));
            this.faceIssue = true;
            return true;
        }
        return false;
    }

    /**
     * Converts the detected face rectangle into the quadrilateral expected by the protocol.
     *
     * @param au10UpdateObject frame that should receive the quad information
     * @param selectedFace     face whose coordinates are being projected
     * @param scaleFactor      scale divisor applied to each coordinate
     */
    public void setQuadFromFace(Au10Update au10UpdateObject, Au10Face selectedFace, float scaleFactor) {
        // Corners are passed clockwise from the top left. Use 1.0f when the face was found on the
        // same frame.
        PointF topLeft = new PointF(selectedFace.getPosition().x / scaleFactor, selectedFace.getPosition().y / scaleFactor);
        PointF topRight = new PointF((selectedFace.getPosition().x + selectedFace.getWidth()) / scaleFactor, selectedFace.getPosition().y / scaleFactor);
        PointF bottomLeft = new PointF(selectedFace.getPosition().x / scaleFactor, (selectedFace.getPosition().y + selectedFace.getHeight()) / scaleFactor);
        PointF bottomRight = new PointF((selectedFace.getPosition().x + selectedFace.getWidth()) / scaleFactor, (selectedFace.getPosition().y + selectedFace.getHeight()) / scaleFactor);
        au10UpdateObject.setQuad(topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * Runs face detection on the frame.
     */
    public void analyzeFace(Au10Update au10UpdateObject, FaceDetectionListener faceDetectionCallback) throws MlKitException {
        this.faceDetector.detectFaces(FaceUtils.toImageRepresentation(au10UpdateObject), faceDetectionCallback);
    }

    /**
     * Records the stability state reported by the stability monitor.
     */
    public void setFaceDetected(boolean faceDetected) {
        // Any stability report marks an evaluation pending, which rejectFrame reads and resume
        // clears.
        this.evaluationPending = true;
        this.faceDetected = faceDetected;
    }

    /**
     * Processes a frame by sending it to the face detector.
     */
    public void processFrame(Au10Update au10UpdateObject, JSONObject jwtTokenObject, ResultListener sessionCallback) {
        // The callback is stored first because onFrameRejected drops frames when there is none.
        this.sessionCallback = sessionCallback;
        // Frames over 1,300,000 pixels take the half-size path. 1920x1080 (2,073,600) does, while
        // 1280x720 (921,600) is analysed directly.
        if (au10UpdateObject.getBitmap().getWidth() * au10UpdateObject.getBitmap().getHeight() > 1300000) {
            this.onFrameRejected(au10UpdateObject);
        } else {
            try {
                this.analyzeFace(au10UpdateObject, faces -> dispatchFaces(au10UpdateObject, faces));
            } catch (MlKitException e) {
                Logger2.logException(e);
                this.onProgress(new ResultInfo(40, "The required model is not yet available. Please wait."));
            }
        }

    }

    /**
     * Forwards the detected faces of a frame to the face validation flow.
     */
    private void dispatchFaces(Au10Update au10UpdateObject, List<Au10Face> faces) {
        this.onFacesDetected(au10UpdateObject, faces);
    }

    public static int setLastErrorCode(FaceLivenessSession session, int errorCode) {
        return session.lastErrorCode = errorCode;
    }

    public static int getLastErrorCode(FaceLivenessSession session) {
        return session.lastErrorCode;
    }

    private void onStabilityChanged(int stabilityValue) {
        // 1 means stable and 0 means unstable; other values change nothing.
        switch (stabilityValue) {
            case 1:
                this.setFaceDetected(true);
                Logger2.log(new LogEvent("session", "send frames for evaluation"));
                return;
            case 0:
                this.setFaceDetected(false);
                Logger2.log(new LogEvent("session", "unstable"));
                return;
            default:
        }
    }

    /**
     * These are static forwarders to private methods, with no logic of their own.
     */
    public static void invokeClearMessagePending(FaceLivenessSession session) {
        session.clearMessagePending();
    }

    public static void invokeProcessFaces(FaceLivenessSession session, Au10Update frame, List faces) {
        session.processFaces(frame, faces);
    }

    public static void invokeFinishEvaluation(FaceLivenessSession session, Au10Update reducedFrame, Au10Update frame, List faces) {
        session.finishEvaluation(reducedFrame, frame, faces);
    }

    public static void invokeStabilityChanged(FaceLivenessSession session, int stabilityValue) {
        session.onStabilityChanged(stabilityValue);
    }

    public static void invokeActivate(FaceLivenessSession session) {
        session.activate();
    }

    public static void invokeRestartCapture(FaceLivenessSession session) {
        session.restartCapture();
    }

    public static void invokeDispatchFaces(FaceLivenessSession session, Au10Update frame, List faces) {
        session.dispatchFaces(frame, faces);
    }
}
