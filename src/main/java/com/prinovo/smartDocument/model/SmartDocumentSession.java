package com.prinovo.smartDocument.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.prinovo.poa.log.PoaEventLogger;
import com.prinovo.poa.session.PoaFeature;
import com.prinovo.sdk.abstractions.SessionManager;
import com.prinovo.sdk.analytics.LogEvent;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.logging.LogConfig;
import com.prinovo.sdk.commons.ResultInfo;
import com.prinovo.sdk.commons.SessionTracker;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.errors.SdkErrorType;
import com.prinovo.sdk.camera.CameraFacing;
import com.prinovo.sdk.camera.CameraSource;
import com.prinovo.sdk.input.frames.FrameListener;
import com.prinovo.sdk.input.frames.FrameSource;
import com.prinovo.sdk.stability.SessionStabilityMonitor;
import com.prinovo.sdk.networking.MultipartRequest;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.ExtendedSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;
import com.prinovo.sdk.protocol.ProgressListener;
import com.prinovo.sdk.protocol.ResultListener;
import com.prinovo.smartDocument.SmartDocumentFeatureSessionFrame;
import com.prinovo.smartDocument.SmartDocumentResult;
import com.prinovo.smartDocument.SmartDocumentUtils;
import com.prinovo.smartDocument.analytics.SdcEventReporter;
import com.prinovo.smartDocument.detector.Au10Barcode;
import com.prinovo.smartDocument.detector.BarcodeDetectorSelector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.camera.core.CameraSelector;

// DocumentSession class
//
// It processes Document photos.
// It is also responsible to extract meta data from the JSON response
// and create a session frame which will be returned as a document results.
public class SmartDocumentSession extends SessionManager implements FrameListener, ProgressListener {

    private FrameSource frameSource;
    private CameraSource cameraSource;

    /**
     * Labels start with a space because they follow a running counter, giving keys such as "4
     * DEVICE STABLE".
     */
    private static final String DEVICE_STABLE_LABEL = " DEVICE STABLE";
    private static final String DEVICE_UNSTABLE_LABEL = " DEVICE UNSTABLE";
    private static final String AUTO_CAPTURED_LABEL = " PHOTO CAPTURED AUTOMATICALLY";
    private static final String MANUAL_CAPTURED_LABEL = " PHOTO CAPTURED MANUALLY";
    private static final String EVALUATED_ACCEPTED_LABEL = " PHOTO EVALUATED ACCEPTED";
    private static final String EVALUATED_REJECTED_LABEL = " PHOTO EVALUATED REJECTED";
    private static final String SESSION_EXPIRED_LABEL = " SESSION EXPIRED";

    private final ExecutorService frameExecutor;
    private final ArrayList<Future<?>> pendingTasks;
    private boolean cancelled;

    private HandlerThread handlerThread;
    // JWT for current session
    private String jwt;
    // SessionID  for current session
    private String sessionId;
    // Logging variables
    private final LinkedHashMap<String, Long> eventTimestamps = new LinkedHashMap<>();
    /**
     * Never reset, so event keys stay unique across sessions and repeated labels never overwrite
     * each other in eventTimestamps.
     */
    private int eventCounter;
    // Event variables
    private int captureCount;
    private SmartDocumentFeatureSessionFrame lastFrame = null;
    // Analyzed files Size before crop
    private Size frameSize = null;
    private static final String FLAG_ON = "1";
    private static final String FLAG_OFF = "0";
    /**
     * Sent as the isUpload form field; only startWith sets FLAG_ON, and markAvailable and
     * startSession reset it.
     */
    private String isUpload = FLAG_OFF;
    // Current session state
    private SessionState state;
    // Size of the view attached to the session
    private int viewHeight;
    private int viewWidth;
    // Viewfinder rectangle pixel coordinates
    private Rect cropRect = null;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private boolean scaleComputed = false;
    // Indicate if to skip viewfinder cropping
    private boolean fullFrame = false;
    // Indicate if barcode detection is required
    private boolean barcodeDetection = false;
    private BarcodeDetectorSelector barcodeDetector;
    // Field of a return from BarcodeDetector: contains a list of detected barcodes
    private ArrayList<Au10Barcode> barcodes;
    private SessionStabilityMonitor stabilityMonitor;

    private static final String DETECT_BARCODE_KEY = "detectBarcode";
    private static final String SDC_TIMEOUT_KEY = "sdc_timeout";
    private static final int DEFAULT_SDC_TIMEOUT_MS = 3000;
    /**
     * Cap on the shorter side of frames sent to the server, and the base of the coordinate ratio
     * in evaluateFrame.
     */
    private static final int MAX_FRAME_DIMENSION = 480;
    private static final long DEFAULT_SESSION_LIMIT_MS = 4000;
    private static final int MAX_RETRIES = 3;

    // Classification url
    private String classificationUrl;
    /*
     * Count the time after an accepted frame.
     * When time exceed the limit the last frame extracted will be sent
     */
    private Timer timer;

    private int sdcTimeoutMs = DEFAULT_SDC_TIMEOUT_MS;
    private int retryCount = 0;
    // Set after a camera timeout, so the next session start is reported as a refresh
    private boolean refreshing = false;
    private TimerTask timerTask;
    private boolean docReplayEnabled = false;
    public static final String DOC_REPLAY_KEY = "docReplay";
    private String docReplayUrl;
    private boolean offlineMode = false;

    public SmartDocumentSession(Context context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
        // A single thread, so queued frames are evaluated one at a time in submission order.
        this.frameExecutor = Executors.newSingleThreadExecutor();
        this.pendingTasks = new ArrayList<>();
        this.cancelled = false;
        //  Init state
        state = SessionState.NOT_READY;
        cameraSource = new CameraSource(context , this,lifecycleOwner);
        handlerThread = new HandlerThread("FeatureHandlerThread");
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
        frameSource = new FrameSource(this);
        barcodeDetector = new BarcodeDetectorSelector();
        cameraSource.addComponent(frameSource);
    }

    /*
     * Save the view carrying the glass rectangle's and calculate it's properties
     */
    private void measureView(ViewGroup glassView) {
        // Called via container.post in startSession, so the view is measured after layout; until
        // then viewWidth and viewHeight keep earlier values, 0 at first.
        Rect windowRect = new Rect();
        glassView.getGlobalVisibleRect(windowRect);
        viewWidth = windowRect.width();
        viewHeight = windowRect.height();
    }

    /**
     * Request Document Replay for a frame.
     *
     * @param update to get the bitmap from.
     * @return DocReplay result from server in case of success, otherwise null.
     */
    private DocReplayResult requestDocReplay(Au10Update update) throws JSONException, IOException {
        // Any exception is logged and yields null, so the caller keeps the frame with no replay
        // status set.
        try {
            Bitmap bitmap = update.getBitmap();
            // crop image based on configuration
            Bitmap croppedImage = SmartDocumentUtils.cropBitmap(bitmap, fullFrame, cropRect, scaleX, scaleY, MAX_FRAME_DIMENSION);
            // If cropped image returned null then skip frame
            if (croppedImage == null) {
                return null;
            }

            MultipartRequest multipartRequest = new MultipartRequest(
                docReplayUrl,
                "UTF-8",
                jwt,
                sessionId,
                "2.11.1",
                0,
                sdcTimeoutMs
            );
            // Attach the image in Android Bitmap format to the data to post
            multipartRequest.addFilePart("orig", "tmp", SmartDocumentUtils.bitmapToInputStream(croppedImage));

            // Cleanup to save memory
            if (croppedImage != bitmap) {
                // Only a new bitmap from cropping is recycled; the original still belongs to the
                // update. The image part is added before this point, so recycling earlier would
                // leave nothing to send.
                croppedImage.recycle();
            }
            // Read server response
            final String serverResponse = multipartRequest.finish().getBody();
            // valid the response from server before proceeding to process
            if (!serverResponse.isEmpty()) {
                // Response received, parsing according to success or failure
                Logger2.logText("Docreplay response: " + serverResponse);
                trackEvent("DocumentReplayResult", serverResponse, "getDocReplayResultForFrame", false);
                return SmartDocumentUtils.parseLivenessResult(serverResponse);
            } else {
                return null;
            }
        } catch (Exception e) {
            // An error occurred
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Evaluate results for a frame.
     *
     * @param update to get the bitmap data from.
     * @return SmartDocumentFeatureSessionFrame class object after assigning the results
     * received from the server to the relative fields.
     * @throws JSONException when unexpected data received from the server.
     * @throws IOException   in case connection problem occurs.
     */
    private SmartDocumentFeatureSessionFrame evaluateFrame(Au10Update update) throws JSONException, IOException {
        // Image frame processing as per user settings
        Bitmap bitmap = update.getBitmap();
        // Crop image based on configuration
        Bitmap croppedImage = SmartDocumentUtils.cropBitmap(bitmap, fullFrame, cropRect, scaleX, scaleY, MAX_FRAME_DIMENSION);
        // If frame returned null then skip this frame
        if (croppedImage == null) {
            return null;
        }
        // Ratio of the 480 cap to the frame's shorter side, passed for both axes to the response
        // parser; a 1080x1920 frame gives 480/1080 ≈ 0.444, while a shorter side of 480 or less
        // keeps 1.
        float ratio = 1f;
        // Check if need resize frame
        if (MAX_FRAME_DIMENSION < Math.min(bitmap.getWidth(), bitmap.getHeight())) {
            ratio = ((float) MAX_FRAME_DIMENSION) / Math.min(bitmap.getWidth(), bitmap.getHeight());
        }

        // Network failures leave this method as IOException; processFrame retries forced sends and
        // reports status 2 for the others.
        MultipartRequest multipartRequest = new MultipartRequest(
            classificationUrl,
            "UTF-8",
            jwt,
            sessionId,
            "2.11.1",
            0,
            sdcTimeoutMs
        );
        // Width in pixels
        multipartRequest.addFormField("width", "" + croppedImage.getWidth());
        // Height in pixels
        multipartRequest.addFormField("height", "" + croppedImage.getHeight());
        // Required, set to 1 when uploading files , set to 0 otherwise
        multipartRequest.addFormField("isUpload", isUpload);
        multipartRequest.addFormField("api-version", "1.0");

        // Attach the image in Android Bitmap format to the data to post
        multipartRequest.addFilePart("frame", "tmp", SmartDocumentUtils.bitmapToInputStream(croppedImage));
         /*
              Cleanup to save memory
              Check that the finally resized frame differ from the orig frame captured from the
              camera and recycle its data
           */
        if (croppedImage != bitmap) {
            croppedImage.recycle();
        }
        // Read server response
        final String serverResponse = multipartRequest.finish().getBody();
        // valid the response from server before proceeding to process
        if (!serverResponse.isEmpty()) {
            // Response received, parsing according to success or failure
            Logger2.logText("Doc response: " + serverResponse);
            trackEvent("DocumentEvaluationResult", serverResponse, "getResultForFrame", false);
            SmartDocumentFeatureSessionFrame frame = newFrame(update);
            Rect crop = fullFrame ? null : cropRect;
            setFrameResult(frame, serverResponse, ratio, ratio, crop, scaleX, scaleY);    // set the frame result on the newly created frame
            return frame;
        }
        // An empty body yields null, which processFrame treats as a rejected frame unless the send
        // is forced.
        return null;
    }

    /**
     * Cancels any running background tasks and clears the pending list.
     */
    private void cancelPendingTasks() {
        // Cancel all pending async tasks (frame processing)
        synchronized (pendingTasks) {
            for (Future<?> task : pendingTasks) {
                // cancel(true) interrupts a running evaluation; processFrame checks the interrupt flag
                // and cancelled before publishing a result.
                task.cancel(true);
            }
            pendingTasks.clear();
        }
        // processFrame sets this back to false when it starts, so the flag only drops the result
        // of a task already running at cancel time.
        cancelled = true;
    }

    /**
     * Start a timer for capture.
     */
    private void startFrameTimer() {
        // Cancel first so at most one frame timeout is pending.
        cancelTimers();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, not on the frame executor or the main thread.
                onFrameTimeout();
            }
        };
        // Fires after getSessionLimit() ms, 4000 by default, unless a rejected or finishing
        // evaluation cancels it first.
        timer.schedule(timerTask, getSessionLimit());
    }

    private void onFrameTimeout() {
        // Forced so the timeout also ends a CAPTURING state.
        setState(SessionState.FRAME_TIMEOUT, true);
        // log timeout event and send the last frame as result
        Logger2.log(new LogEvent("session", "frame timeout"));
        notifyResult(toResult(lastFrame));
        reportSession();
    }

    private void cancelTimers() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge(); // We remove all cancelled tasks from the Timer’s task queue, to free the memory immediately
            timer = null;
        }
    }

    @Override
    public void onFrameRejected(Au10Update update) {
        // Drop queued evaluations so only this forced frame is evaluated.
        cancelPendingTasks();
        // Forced frames are sent uncropped; processFrame clears the flag on the next normal frame.
        fullFrame = true;
        submitFrame(update, true);
        SmartDocumentFeatureSessionFrame smartDocumentFeatureSessionFrame = newFrame(update);
        // Announced at once with status 3 while evaluation runs on the executor.
        smartDocumentFeatureSessionFrame.setStatus(3);
        notifyUpdate(smartDocumentFeatureSessionFrame);
        // Close the image if the update carries one
        if (update.getImage() != null) {
            update.getImage().close();
        }
    }

    @Override
    public void onTimeout() {
        super.onTimeout();
        // Makes the next startSession report a refresh rather than a new session start.
        refreshing = true;
        if (this instanceof PoaFeature) {
            PoaEventLogger.INSTANCE.logCameraTimeout();
        } else {
            SdcEventReporter.INSTANCE.reportCameraTimeout();
        }
    }

    @Override
    public boolean isReady() {
        return cameraSource.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA);
    }

    @Override
    public LogConfig.LogCategory getFeatureType() {
        return LogConfig.LogCategory.DOCUMENT;
    }

    @Override
    public void onSessionExpired() {
        Logger2.log(new LogEvent("session", "expired"));
        trackEvent("Expiration", "Session expired", "onSessionExpired", false);
        reportSession();
        ExtendedSessionError extendedSessionError = new ExtendedSessionError("Session expired");
        extendedSessionError.setDescription("Session error: Session expired");
        extendedSessionError.setErrorCode(SdkErrorType.SESSION_ERROR.getCode());
        notifyError(extendedSessionError);
        setState(SessionState.SESSION_TIMEOUT, true);
        finishSession();
    }

    public void markAvailable() {
        setState(SessionState.AVAILABLE_0, false);
        isUpload = FLAG_OFF;
    }

    /**
     * Get the crop rect for frame.
     *
     * @return cropping rectangle.
     */
    public Rect getCropRect() {
        return cropRect;
    }

    @Override
    public void startSession(JSONObject json, ResultListener callback, ViewGroup container) throws Exception {
        // Evaluate incoming parameter's
        if (container == null) {
            // A null container returns without resetting any state or starting the camera.
            return;
        }
        offlineMode = Au10xCore.isOffline();
        if (refreshing) {
            if (this instanceof PoaFeature) {
                PoaEventLogger.INSTANCE.logRefresh();
            } else {
                SdcEventReporter.INSTANCE.reportRefresh();
            }

            refreshing = false;
        } else {
            if (this instanceof PoaFeature) {
                PoaEventLogger.INSTANCE.logSessionStart();
            } else {
                SdcEventReporter.INSTANCE.reportSessionStart();
            }
        }

        // Forced so a session left in CAPTURING is reset too.
        setState(SessionState.NOT_READY, true);
        captureCount = 0;
        synchronized (eventTimestamps) {
            eventTimestamps.clear();
        }
        isUpload = FLAG_OFF;
        // Assign incoming session callback to be referenced by the SDK
        this.sessionCallback = callback;
        fullFrame = false;
        container.post(() -> measureView(container));
        // Throws JSONException when jwt or sessionId is missing, before the camera starts.
        readParams(json);

        JSONObject sourceJson;
        if (json == null || !json.has(cameraSource.getSourceName())) {
            // create empty json for sources using defaults
            sourceJson = new JSONObject();
        } else {
            // Extract source json from the json provided by the session.
            sourceJson = json.optJSONObject(cameraSource.getSourceName());
        }


        if (isViewAttached(container)) {
            cameraSource.start(sourceJson, container, CameraFacing.BACK);
            if (stabilityMonitor != null) {
                stabilityMonitor.onRequirementsMet();
            }
            stabilityMonitor = new SessionStabilityMonitor(container.getContext(), json,
                    stabilityState -> onStabilityChanged(stabilityState));
            stabilityMonitor.start();

            long sessionTime = System.currentTimeMillis();
            if (json != null) {
                // jwtSessionLimit is treated as an absolute time, so this gives the remaining
                // milliseconds; a limit 60000 ms ahead gives 60000. Without the key the default
                // equals the current time and the result is about 0.
                sessionTime = (json.optLong("jwtSessionLimit", sessionTime) - System.currentTimeMillis());
            }

            // Offline mode sets no frame time limit.
            if (!offlineMode) {
                frameSource.setTimeLimit(sessionTime);
            }
            startTimeout();
            // Each started session gets a fresh MAX_RETRIES budget for forced sends.
            retryCount = 0;
        }

    }

    public SmartDocumentResult toResult(Au10Update update) {
        return new SmartDocumentResult(update);
    }

    @Override
    public void onFrameAccepted(Au10Update update) {
        /*
           Frame accepted only in cases when session is in available state and not offline
        */
        if (state.isAvailable() && !offlineMode) {
            // Computed once per instance; if cropRect is null at that moment the scales stay at 1
            // and are never recomputed.
            if (!scaleComputed) {
                scaleComputed = true;
                if (cropRect != null) {
                    computeScale(update);
                }
            }

            // Resolution is read once and kept for the size checks of evaluated frames.
            if (frameSize == null) {
                frameSize = cameraSource.getResolution();
            }
            // PROCESSING is not available, so later frames are closed until the evaluation moves
            // the state on.
            setState(SessionState.PROCESSING, false);
            submitFrame(update, false);
            recordEvent(AUTO_CAPTURED_LABEL);
        } else {
            // Consume update.
            update.getImage().close();
        }
    }

    @Override
    public void finishSession() {
        cancelTimeout();
        cancelTimers();
        if (cameraSource != null) {
            cameraSource.stop();
        }
        sessionCallback = null;
        cancelPendingTasks();
    }

    private void computeScale(Au10Update update) {
        // view size
        int wView = viewHeight;
        int hView = viewWidth;

        Bitmap bitmap = update.getBitmap();
        int wCam = bitmap.getHeight();
        int hCam = bitmap.getWidth();

        // Cross-multiplied aspect comparison, no division. Example: view 1080x1920 gives wView
        // 1920, hView 1080; bitmap 1920x1080 gives wCam 1080, hCam 1920; 1920*1920 > 1080*1080, so
        // wView becomes 1080*1080/1920 = 607 in integer division.
        if (wView * hCam <= hView * wCam) {
            // view is slimmer than camera, so for scaling algorithms assume view has same width of
            // camera and contains a portion of a camera height
            hView = wView * hCam / wCam;
        } else {
            // view is fatter than camera, so for scaling algorithms assume view has same height of
            // camera and contains a portion of a camera width
            wView = hView * wCam / hCam;
        }
        int camMinSize = Math.min(wCam, hCam);
        int camMaxSize = Math.max(wCam, hCam);
        // Continuing the example, hView 1080 is not below wView 607, so scaleX = 1080/1920 =
        // 0.5625 and scaleY = 1920/1080 ≈ 1.78.
        if (hView < wView) {
            // view content is centerCrop, we assume only horizontal crop, so viewWidth division is done with camera height
            scaleX = ((float) viewWidth) / camMinSize;
            scaleY = ((float) viewHeight) / camMaxSize;
        } else {
            // view content is centerFit, we assume horizontal padding, so viewWidth division is done with camera width
            scaleX = ((float) viewWidth) / camMaxSize;
            scaleY = ((float) viewHeight) / camMinSize;
        }
    }

    private void setSourceActive(boolean active) {
        if (cameraSource != null) {
            cameraSource.takePicture(active);
        }
    }

    @Override
    public void destroySession() {
        if (stabilityMonitor != null) {
            stabilityMonitor.onRequirementsMet();
        }
        stabilityMonitor = null;
        try {

            // Any error from releasing the camera is ignored so the rest of the teardown still
            // runs.
            cameraSource.release();
        } catch (Throwable ignored) {

        }
        cameraSource = null;
        try {
            if (handlerThread != null) {
                handlerThread.quitSafely();
                // Waits for the handler thread to end; an interrupt is only logged, and the
                // reference is cleared either way.
                handlerThread.join();
            }
        } catch (InterruptedException e) {
            Logger2.log(new LogEvent(this.getClass().getSimpleName(), "Failed to kill the source thread"));
        } finally {
            handlerThread = null;
        }
        if (frameSource != null) {
            frameSource.release();
        }
        frameSource = null;
        // clear the pending tasks
        frameExecutor.shutdownNow();
        if (barcodeDetector != null) {
            barcodeDetector.initialize();
        }
        barcodeDetector = null;
    }

    private void onStabilityChanged(int x) {
        // Values other than 0 and 1 are ignored.
        switch (x) {
            case 0:
                recordStability(false);
                Logger2.log(new LogEvent("session", "unstable"));
                break;
            case 1:
                recordStability(true);
                Logger2.log(new LogEvent("session", "send frames for evaluation"));
        }
    }

    /**
     * Run barcode detection if enabled and queue the frame for evaluation.
     */
    private void submitFrame(Au10Update update, boolean unconditional) {
        // Detection reports through setBarcodes; processFrame attaches whatever is stored when it
        // reads the field and then clears it.
        if (barcodeDetection) {
            barcodeDetector.detect(update, detected -> setBarcodes(detected));
        }
        // Tasks stay in pendingTasks until cancelPendingTasks clears the list.
        synchronized (pendingTasks) {
            pendingTasks.add(frameExecutor.submit(() -> processFrame(unconditional, update)));
        }
    }

    @Override
    public void onProgress(ResultInfo info) {
        ExtendedSessionError extendedSessionError = new ExtendedSessionError(info.getCode(), "Source error", info.getDetail());
        extendedSessionError.setFailureReason(info.getDetail());
        notifyError(extendedSessionError);
    }

    private void recordStability(boolean value) {
        final String label;
        if (value) {
            // Unforced, so a stable signal does not end CAPTURING.
            setState(SessionState.AVAILABLE_0, false);
            label = DEVICE_STABLE_LABEL;
        } else {
            label = DEVICE_UNSTABLE_LABEL;
        }
        recordEvent(label);
    }

    /** Logs {@code label} under the next event number; the lock covers the counter and the map. */
    private void recordEvent(String label) {
        synchronized (eventTimestamps) {
            eventTimestamps.put(eventCounter++ + label, System.currentTimeMillis());
        }
    }

    public void onCapture(boolean automatic) {
        if (!automatic) {
            if (!(this instanceof PoaFeature)) {
                SdcEventReporter.INSTANCE.reportManualCapture();
            }
            recordEvent(MANUAL_CAPTURED_LABEL);
        } else {
            if (!(this instanceof PoaFeature)) {
                SdcEventReporter.INSTANCE.reportAutoCapture();
            }
        }

        final long delay;
        // Extra delay only when a capture is already running; getPostCaptureDelay returns 0 here,
        // so another delay needs an override.
        if (state == SessionState.CAPTURING) {
            delay = getPostCaptureDelay();
        } else {
            delay = 0L;
        }
        setState(SessionState.CAPTURING, false);
        cancelPendingTasks();

        // The picture request is posted to the main looper; the flag passed says whether the
        // capture was automatic.
        new Handler(Looper.getMainLooper()).postDelayed(() -> setSourceActive(automatic), delay);
    }

    private void setBarcodes(ArrayList<Au10Barcode> barcodes) {
        this.barcodes = barcodes;
    }

    /**
     * Processing input frame details , call IP network and wait for response, released frame
     */
    private void processFrame(boolean forceSend, Au10Update update) {
        try {
            // Reset per task, so only a cancellation during this task's evaluation stops its
            // result.
            cancelled = false;
            if (forceSend) {
                // Forced sends count toward MAX_RETRIES; retryCount is reset only in startSession.
                retryCount++;
            } else {
                Bitmap bitmap = SmartDocumentUtils.toBitmap(update.getImage());
                // Catch null bitmaps returned from converter
                if (bitmap == null) {
                    // A frame that cannot be converted puts the session back to available so the
                    // next frame is evaluated.
                    setState(SessionState.AVAILABLE_0, false);
                    update.getImage().close();
                    return;
                }

                update.setRawData(bitmap);
                fullFrame = false;
            }
            SmartDocumentFeatureSessionFrame newFrame = null;
            try {
                newFrame = evaluateFrame(update);
            } catch (IOException e) {
                Logger2.logText("frame timeout");
                if (forceSend) {
                    // Counting from a reset retryCount, a forced frame is evaluated at most three
                    // times; after the third IOException it falls through and is sent on without
                    // evaluation.
                    if (retryCount < MAX_RETRIES) {
                        submitFrame(update, true);
                        return;
                    }
                } else {
                    SmartDocumentFeatureSessionFrame smartDocumentFeatureSessionFrame = newFrame(update);
                    // Non-forced failures are reported as status 2 and then handled below as a
                    // rejected frame.
                    smartDocumentFeatureSessionFrame.setStatus(2);
                    notifyUpdate(smartDocumentFeatureSessionFrame);
                }
            }

            // Stops without changing state when cancelled or interrupted.
            if (Thread.currentThread().isInterrupted() || cancelled) {
                if (update.getImage() != null) {
                    update.getImage().close();
                }
                return;
            }

            if (newFrame == null && forceSend) {
                // Frame not valid but available, send to acceptance
                newFrame = newFrame(update);
            }

            boolean isGoodFrame = false;
            if (newFrame == null) {
                setBarcodes(null);
                setState(SessionState.AVAILABLE_0, false);
                if (update.getImage() != null) {
                    update.getImage().close();
                }
                return;
            } else {
                newFrame.setBarcodes(barcodes);
                setBarcodes(null);
                // While frameSize is still null, as in a session started only through startWith,
                // no frame counts as good.
                if (frameSize != null && isFrameSizeValid(newFrame, frameSize)) {
                    // Input frame is a good frame since resized size meets target size
                    isGoodFrame = true;
                }
            }

            // Replay runs only for good frames; a null result leaves the replay status unset.
            if (docReplayEnabled && isGoodFrame) {
                // Document replay is configured and needed , send request
                DocReplayResult docReplayResult = requestDocReplay(newFrame);
                if (docReplayResult != null) {
                    // Document replay result returned from server , use values
                    newFrame.setDocReplayStatus(docReplayResult.isLivePhoto());
                }
            }

            // Forced, so the next state is applied even during CAPTURING.
            setState(SmartDocumentUtils.nextCaptureState(captureCount, isGoodFrame, state), true);

            // Any other state takes no action here.
            switch (state) {
                case CAPTURING:
                    captureCount++;
                    lastFrame = newFrame;
                    // Runs on the executor thread; the picture request itself is posted to the
                    // main looper.
                    onCapture(true);
                    recordEvent(EVALUATED_ACCEPTED_LABEL);
                    notifyUpdate(newFrame);
                    break;
                case AVAILABLE_0:
                    captureCount = 0;
                    lastFrame = null;
                    recordEvent(EVALUATED_REJECTED_LABEL);
                    notifyUpdate(newFrame);
                    // A rejected frame stops the frame timer so a stale last frame is not sent.
                    cancelTimers();
                    break;
                case AVAILABLE_1:
                    captureCount++;
                    lastFrame = newFrame;
                    recordEvent(EVALUATED_ACCEPTED_LABEL);
                    notifyUpdate(newFrame);
                    // Restarted on each accepted frame, so the timeout counts from the latest one.
                    startFrameTimer();
                    break;
                case FINISH:
                    cancelTimers();
                    // If frame is good, or there is no previous frame, take it as last frame
                    lastFrame = (isGoodFrame || lastFrame == null) ? newFrame : lastFrame;
                    recordEvent(EVALUATED_ACCEPTED_LABEL);
                    // Notify session that frame is ready
                    final FeatureSessionResult result = newResult((Au10Update) lastFrame, isUpload.equals(FLAG_ON));
                    // A barcode JSON failure is logged and optionalData is sent as null instead of
                    // failing the result.
                    JSONObject barcodesJson;
                    try {
                        barcodesJson = SmartDocumentUtils.barcodesToJson(((SmartDocumentFeatureSessionFrame) result.getFrameData()).getBarcodes());
                    } catch (JSONException e) {
                        Logger2.logException(e);
                        barcodesJson = null;
                    }
                    result.addToSessionData("optionalData", barcodesJson);
                    notifyResult(result);
                    // Cleared after delivery so the next capture starts without a previous frame.
                    lastFrame = null;
                    reportSession();
                    break;
            }
        } catch (Exception e) {
            Logger2.logException(e);
            // Any failure here, parse errors included, reaches the listener as code 9000.
            ExtendedSessionError extendedSessionError = new ExtendedSessionError(9000, "Error parsing result", e.getMessage());
            extendedSessionError.setDescription("Corrupt data: Cannot parse image");
            extendedSessionError.setFailureReason(e.getMessage());
            notifyError(extendedSessionError);
        }
        // Cleanup: close the image if the update carries one
        if (update.getImage() != null) {
            // Reached only when the try block did not return early.
            update.getImage().close();
        }
    }


    // Set the frame result according to results received from server on initial data posted for analysis
    public void setFrameResult(SmartDocumentFeatureSessionFrame au10FeatureSessionFrame, String responseData, float ratioW, float ratioH, Rect crop, float scaleX, float scaleY) throws JSONException {
        SmartDocumentUtils.parseDetectionResponse(au10FeatureSessionFrame, responseData, ratioW, ratioH, fullFrame ? null : crop, scaleX, scaleY);
    }

    // Validate if frame size is acceptable
    public boolean isFrameSizeValid(SmartDocumentFeatureSessionFrame au10FeatureSessionFrame, Size frameSize) {
        return SmartDocumentUtils.isFrameSizeValid(au10FeatureSessionFrame, frameSize);
    }

    private void reportSession() {
        // Snapshot before clearing; LinkedHashMap keeps events in recorded order.
        JSONObject finalData;
        synchronized (eventTimestamps) {
            finalData = new JSONObject(eventTimestamps);
            eventTimestamps.clear();
        }
        Logger2.log(new LogEvent("session progression", finalData.toString()));
        trackEvent("Document session", finalData.toString(), "reportSmartDocumentSessionData", false);
    }

    // Set cropping of frame to occur
    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    private void readParams(JSONObject params) throws JSONException {
        classificationUrl = SmartDocumentUtils.buildClassificationUrl(params);

        // get Docreplay URL
        docReplayUrl = SmartDocumentUtils.buildDocReplayUrl(params);

        // getString throws JSONException when the key is missing; the opt reads fall back to
        // defaults.
        jwt = params.getString("jwt");
        sessionId = params.getString("sessionId");
        barcodeDetection = params.optBoolean(DETECT_BARCODE_KEY, false);
        sdcTimeoutMs = params.optInt(SDC_TIMEOUT_KEY, DEFAULT_SDC_TIMEOUT_MS);
        // Needs both the docReplay flag and the granted scope.
        docReplayEnabled = params.optBoolean(DOC_REPLAY_KEY, false) && SessionTracker.hasScope("docreplay");
    }

    public void startWith(Au10Update image, JSONObject options, ResultListener handler) {
        try {
            setState(SessionState.CAPTURING, false);
            sessionCallback = handler;
            lastFrame = null;
            readParams(options);
            // Marks the result as an upload of a supplied image; set after readParams, so a parse
            // failure leaves it unchanged.
            isUpload = FLAG_ON;
            // Takes the forced path: full frame, retried sends and a status 3 update.
            onFrameRejected(image);
        } catch (JSONException e) {
            Logger2.logException(e);
            // Parameter errors go to the handler instead of being thrown.
            handler.onSessionError(new ExtendedSessionError("Cannot init with params"));
        }
    }

    public void setState(SessionState newState, boolean force) {
        // Unforced changes are ignored while CAPTURING, except a move to FINISH.
        if (force || state != SessionState.CAPTURING || newState == SessionState.FINISH) {
            state = newState;
        }
    }

    public SmartDocumentFeatureSessionFrame newFrame(Au10Update image) {
        return new SmartDocumentFeatureSessionFrame(image);
    }

    public SmartDocumentResult newResult(Au10Update lastFrame, boolean isUpload) {
        return new SmartDocumentResult(lastFrame, isUpload);
    }

    public long getPostCaptureDelay() {
        // Zero means a repeated capture requests the picture immediately.
        return 0L;
    }

    public long getSessionLimit() {
        // Length of the frame timer started after an accepted frame.
        return DEFAULT_SESSION_LIMIT_MS;
    }

}
