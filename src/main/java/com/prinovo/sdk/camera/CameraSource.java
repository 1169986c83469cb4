/*
 * Runs a CameraX session inside a container view supplied by the caller and forwards its output to
 * a ProgressListener. start inflates a PreviewView and then posts a chain of steps: pick the
 * aspect ratio from the container's shape, build the preview, capture and analysis use cases,
 * record the display id, then bind once the provider future completes. Analysis frames pass
 * through FrameAnalyzer to onFrame and on to onFrameAccepted, while takePicture delivers a
 * rotated, size-limited bitmap to onFrameRejected. Failures become ResultInfo values sent to
 * onProgress, and the stopped flag set by stop makes pending steps return before binding.
 */
package com.prinovo.sdk.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.display.DisplayManager;
import android.util.Rational;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import com.prinovo.sdk.R;
import com.prinovo.sdk.abstractions.FeatureRequirements;
import com.prinovo.sdk.analytics.LogEvent;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.commons.ResultInfo;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.ProgressListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import org.json.JSONObject;



public class CameraSource implements CameraCallback {

    /**
     * Components added by addComponent; each gets requestPermissions on stop and onRequirementsMet
     * on release, after which the list is cleared.
     */
    private final List<FeatureRequirements> listeners = new ArrayList<>();
    /**
     * release sets this to null, and onError2 then drops errors instead of forwarding them.
     */
    private ProgressListener callback;
    /**
     * Main-thread executor assigned in startCamera; the frame analyzer and takePicture run on it,
     * so it is null until the first start.
     */
    private Executor executor;
    private android.content.Context context;
    private LifecycleOwner lifecycleOwner;
    private PreviewView previewView;
    private ProcessCameraProvider cameraProvider;
    /**
     * CameraX lens-facing value for the selector: 1 for back, 0 for front; start sets it from
     * CameraFacing.
     */
    private int lensFacing = 1;
    private Preview preview;
    private ImageCapture imageCapture;
    public FrameAnalyzer frameAnalyzer;
    /**
     * Built in startCamera, so takePicture needs startCamera to have run first.
     */
    private ImageCapture.OnImageCapturedCallback captureCallback;
    private ImageAnalysis imageAnalysis;
    private DisplayManager displayManager;
    /**
     * Id of the display showing the preview, recorded in onDisplayReady and -1 before that; the
     * listener below reacts only to changes on this display.
     */
    private int displayId = -1;
    /**
     * updateOrientation sets this to 1 for a tall container and to 0 otherwise, on every start.
     */
    private int orientation = 0;
    /**
     * Display rotation read in prepareUseCases and passed to the preview and analysis builders.
     */
    private int rotation = 0;
    private ViewGroup container;
    private final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override public void onDisplayAdded(int displayId) {}
        @Override public void onDisplayRemoved(int displayId) {}
        @Override
        public void onDisplayChanged(int displayId) {
            // Only changes to the preview's own display count, and a detached preview has no
            // display to read a rotation from.
            if(previewView.getDisplay() != null && CameraSource.this.displayId == displayId) {
                /* Update the capture target rotation and its crop aspect ratio */
                ImageCapture imageCapture = CameraSource.this.imageCapture;
                // Keeps still capture and analysis output aligned with the new display rotation
                // without rebinding the use cases.
                imageCapture.setTargetRotation(previewView.getDisplay().getRotation());
                CameraSource.this.imageAnalysis.setTargetRotation(previewView.getDisplay().getRotation());
            }
        }
    };
    /**
     * The "camera" sub-object of the config passed to start, or null; read for maxWidth and
     * maxHeight at capture time.
     */
    private JSONObject cameraConfig;
    /**
     * Set by stop and cleared by start; updateOrientation and onProviderReady check it, so a stop
     * issued while posted steps are pending prevents binding.
     */
    private boolean stopped = false;

    public String getSourceName(){
        return "sourceManager";
    }

    /**
     * Constructor
     *
     * @param inContext A Context reference
     * @param inLifecycle A lifecycleOwner reference, used for handling the camera lifecycle
     */
    public CameraSource(
            Context inContext,
            ProgressListener inCallback,
            LifecycleOwner inLifecycle
    ) {
        this.context = inContext;
        this.lifecycleOwner = inLifecycle;
        this.displayManager = (DisplayManager)inContext.getSystemService(Context.DISPLAY_SERVICE);
        this.callback = inCallback;
    }

    private void buildPreview() {
        // The value is a CameraX aspect ratio constant: orientation 1 is RATIO_16_9 and 0 is
        // RATIO_4_3, so a tall container requests 16:9.
        preview = new Preview.Builder().setTargetAspectRatio(this.orientation).setTargetRotation(this.rotation).build();
    }

    private void buildImageCapture() {
        imageCapture = new ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).setTargetAspectRatio(this.orientation).build();
    }

    private void buildImageAnalysis() {
        Size expectedSize = new Size(1200, 1600);

        // A tall container (orientation 1) requests 1080x1920; otherwise 1200x1600, a 3:4 size.
        Size resolution = orientation == 1 ? new Size(1080, 1920) : expectedSize;

        // Keep-only-latest drops frames that arrive while the analyzer is busy, so a slow listener
        // always gets the newest frame rather than a backlog.
        imageAnalysis = new ImageAnalysis.Builder().setTargetResolution(resolution).setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).setTargetRotation(rotation).build();

        if (frameAnalyzer != null) {
            imageAnalysis.setAnalyzer(executor, frameAnalyzer);
        }
    }

    /**
     * Method responsible for initiating the camera provider
     */
    private void requestCameraProvider() {
        // The provider is obtained asynchronously here, unlike hasCamera, which blocks on the same
        // future.
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(context);

        // onProviderReady runs when the provider future completes, on the executor from
        // ContextCompat.getMainExecutor(context).
        Runnable mainThreadExecutor = () -> onProviderReadyOf(this, cameraProviderFuture);

        Executor executor = ContextCompat.getMainExecutor(context);

        cameraProviderFuture.addListener(mainThreadExecutor, executor);
    }

    /**
     * Method responsible for stopping the camera and its processors (optional)
     */
    private void stopCamera() {

        if(displayManager != null) {
            // Unregistered even when no provider was obtained, so a stop before binding still ends
            // rotation updates.
            displayManager.unregisterDisplayListener(displayListener);
        }

        // Without a provider nothing has been bound; a provider arriving later is stored but not
        // bound, because stopped is already set.
        if (cameraProvider == null) {
            return;
        }

        if (context != null) {
            // Unbinding is posted to the main executor, the same thread binding runs on.
            Runnable runnable = () -> unbindUseCasesOf(this);
            Executor executor = ContextCompat.getMainExecutor(context);
            executor.execute(runnable);
        }
    }

    /**
     * Method responsible for unbinding all bound Camera Use cases in the CameraProvider
     */
    private void unbindUseCases() {
        cameraProvider.unbindAll();
    }

    /**
     * Method responsible for triggering the camera provider request as a post-layout event
     */
    private void onDisplayReady(){
        // Posted from startCamera, so the preview is attached and has a display; the id lets the
        // display listener filter events.
        displayId = previewView.getDisplay().getDisplayId();
        requestCameraProvider();
    } // method onDisplayReady()

    /**
     * Selects the target aspect ratio from the container's proportions, then starts the camera.
     */
    private void updateOrientation() {
        // A stop between start and this posted step returns before any use case is built.
        if (stopped) {
            return;
        }
        // A 1080x1920 container gives 0.5625 and sets 1, while 1080x1800 gives 0.6 and sets 0. A
        // zero height gives Infinity or NaN, and orientation is set to 0.
        if ((float)container.getWidth() / container.getHeight() <= 0.5625f) {
            this.orientation = 1;
        } else {
            this.orientation = 0;
        }

        this.startCamera();
    }

    /**
     * Start the camera only after the container was fully initialized
     */
    private void startCamera() {
        this.executor = ContextCompat.getMainExecutor(context);

        // A PreviewView not yet attached to a window has no display, so rotation cannot be read
        // and the start is reported as failed.
        if (this.previewView.getDisplay() == null) {
            this.notifyStartFailure();
            return;
        }

        // Replaces any use cases from a previous start with ones built for the current orientation
        // and rotation.
        this.prepareUseCases();

        displayManager.registerDisplayListener(displayListener, null);

        // Posted to the preview's queue, so onDisplayReady and the provider request run after
        // startCamera returns and captureCallback below is set.
        this.previewView.post(() -> onDisplayReadyOf(this));

        /* Initiate the image capture callback */
        this.captureCallback = new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(ImageProxy IFrame) {
                byte[] bytes;
                try {
                    // A decode failure is reported through onError2 with the exception's hash code
                    // as the error code and "onCaptureSuccess" as origin.
                    bytes = ImageDecoders.toBytes(IFrame);
                } catch (ImageDecoders.DecodeException e) {
                    Logger2.logException(e);
                    bytes = null;
                    CameraError error = new CameraError(e.hashCode());
                    error.setResultMessage(e.getLocalizedMessage());
                    error.setOriginMethodName("onCaptureSuccess");
                    CameraSource.this.onError2(error);
                }

                // Closed on both outcomes, releasing the capture buffer before the bitmap work.
                IFrame.close();
                if(bytes == null) return;

                Bitmap capturedImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                int maxWidth, maxHeight;

                JSONObject camera = CameraSource.this.cameraConfig;

                // Limits default to 3200x2400 with no camera config or a missing key; for example
                // {"maxWidth":1600} gives 1600x2400.
                maxWidth = (camera != null) ? camera.optInt("maxWidth", 3200) : 3200;
                maxHeight = (camera != null) ? camera.optInt("maxHeight", 2400) : 2400;

                // The front lens (0) passes 3 and the back lens passes 1, together with the size
                // limits.
                Bitmap correctlyRotated = ImageDecoders.FrameDecoder.rotateAndLimit(
                        capturedImage,
                        lensFacing == 0 ? 3 : 1,
                        maxWidth,
                        maxHeight
                );
                // The original is recycled only when a different bitmap came back, so the
                // delivered bitmap is never recycled here.
                if(capturedImage != correctlyRotated)
                    capturedImage.recycle();

                callback.onFrameRejected(new Au10Update(correctlyRotated));
            }

            @Override
            public void onError(ImageCaptureException exc) {
                Logger2.logException(exc);
                // Capture errors go to onProgress with the CameraX error code and message,
                // bypassing onError2.
                if (callback != null) {
                    callback.onProgress(new ResultInfo(exc.getImageCaptureError(), exc.getMessage()));
                }
            }
        };
    }

    /**
     * Prepares all use cases (camera objects) for CameraProvider binding phase
     */
    private void prepareUseCases(){
        // Rotation is read once here; later changes arrive through the display listener.
        this.rotation = this.previewView.getDisplay().getRotation();

        this.buildPreview();
        this.buildImageCapture();
        this.buildImageAnalysis();
    }

    public void start(JSONObject cameraConfig, ViewGroup container, CameraFacing cameraFacing){

        // Only the "camera" sub-object is kept; a null config or one without that key leaves
        // cameraConfig null, and captures use the default limits.
        this.cameraConfig = cameraConfig != null ? cameraConfig.optJSONObject("camera"): null;
        this.container = container;
        this.stopped = false;

        // A new analyzer on each start, forwarding frames to onFrame.
        this.frameAnalyzer = new FrameAnalyzer();
        this.frameAnalyzer.setListener(this::onFrame);
        this.lensFacing = (cameraFacing == CameraFacing.BACK) ?
                1
                : 0;

        // inflatePreview returns false only for a null container, which is reported as a start
        // failure; otherwise the orientation step is posted to the container's queue.
        if(inflatePreview(this.container)){
            this.container.post(() -> updateOrientationOf(this));
        } else {
            notifyStartFailure();
        }
    }

    public void stop(){

        for (FeatureRequirements listener : this.listeners) {
            listener.requestPermissions();
        }

        // Set before stopCamera so any posted step still pending sees it.
        this.stopped = true;
        this.stopCamera();
    }

    public void release(){

        this.lifecycleOwner = null;

        this.executor = null;
        this.displayManager = null;
        this.callback = null;

        this.context = null;

        // Each component is notified and then removed, so a second release notifies none.
        for(FeatureRequirements component : listeners){
            component.onRequirementsMet();
        }

        listeners.clear();

    }

    @SuppressLint("RestrictedApi")
    public Size getResolution(){
        // Null until the first start builds the capture use case; otherwise the resolution
        // attached to its surface.
        UseCase useCase = this.imageCapture;

        return useCase != null ?
                useCase.getAttachedSurfaceResolution()
                :
                null;
    }

    /**
     * Bind the given camera selector to lifecycleOwner
     *
     * @param cameraProvider Camera provider
     */
    private void bindUseCases(ProcessCameraProvider cameraProvider) {

        CameraSelector resolveCameras = new CameraSelector.Builder().requireLensFacing(lensFacing).build();

        // The preview draws into the PreviewView only after it has the view's surface provider.
        this.preview.setSurfaceProvider(previewView.getSurfaceProvider());

        // Clears any earlier binding, so a restart replaces the use cases instead of adding to
        // them.
        cameraProvider.unbindAll();

        // All three use cases share the one selected camera and follow the lifecycle owner's
        // state.
        cameraProvider.bindToLifecycle(this.lifecycleOwner, resolveCameras, this.preview, this.imageCapture,
                this.imageAnalysis);
    }

    public boolean hasCamera(CameraSelector selector) {
        String feature;

        // Identity comparison: only the DEFAULT_BACK_CAMERA constant checks the back feature, and
        // any other selector, even one built for the back lens, checks the front feature.
        if (selector == CameraSelector.DEFAULT_BACK_CAMERA) {
            feature = PackageManager.FEATURE_CAMERA;
        } else {
            feature = PackageManager.FEATURE_CAMERA_FRONT;
        }

        boolean hasHardwareSupport = this.context.getPackageManager().hasSystemFeature(feature);

        if (hasHardwareSupport) {
            try {

                ListenableFuture<ProcessCameraProvider> future =
                        ProcessCameraProvider.getInstance(context);

                // get blocks the calling thread until the provider is ready; any exception makes
                // the result false.
                ProcessCameraProvider provider = (ProcessCameraProvider) future.get();

                hasHardwareSupport = provider.hasCamera(selector);
            } catch (Exception ignored) {
                hasHardwareSupport = false;
            }
        }

        return hasHardwareSupport;
    }

    private void onProviderReady(ListenableFuture<ProcessCameraProvider> cameraProviderFuture) {
        try {
            // The listener runs only after the future has completed, so get returns without
            // waiting.
            this.cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();

            // The provider is stored before this check so that stopCamera can unbind through it.
            if (stopped) {
                return;
            }
            bindUseCases(this.cameraProvider);
        } catch (ExecutionException | InterruptedException | IllegalArgumentException e) {
            Logger2.logException(e);
            callback.onProgress(new ResultInfo(0, "Cannot start camera"));
        }
    }

    private boolean inflatePreview(ViewGroup container) {
        if (container != null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // Inflated without attaching, so the container can be emptied first and then hold only
            // this layout.
            View obj = inflater.inflate(R.layout.au10_camera_container, container, false /* attachToRoot */);
            this.previewView = (PreviewView) obj.findViewById(R.id.view_finder);
            // FILL_CENTER scales the preview to fill the view, cropping whatever overflows.
            this.previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);
            container.removeAllViews();
            container.addView(obj);
            return true;
        }
        return false;
    }

    public void addComponent(FeatureRequirements feature) {
        this.listeners.add(feature);
    }

    /**
     * Method responsible for taking a picture
     * @param useFrameGrabbingIfFails not used by this implementation
     */
    public void takePicture(boolean useFrameGrabbingIfFails) {
        // Needs executor and captureCallback from startCamera; the result arrives on the main
        // executor.
        imageCapture.takePicture(
                executor,
                captureCallback
        );
    }

    /**
     * Callback for when a new video frame is received
     *
     * @param frame the current frame
     */
    @Override
    @SuppressLint("UnsafeExperimentalUsageError")
    public void onFrame(ImageProxy frame) {
        try {
            // Any exception from onFrameAccepted becomes a CameraError whose code is the
            // exception's hash code and whose origin is "onNewVideoFrame".
            this.callback.onFrameAccepted(new Au10Update(frame));
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.log(new LogEvent("onNewVideoFrame", e.getLocalizedMessage()));

            CameraError error = new CameraError(e.hashCode());
            error.setResultMessage(e.getLocalizedMessage());
            error.setOriginMethodName("onNewVideoFrame");
            onError2(error);
        }
    }

    /**
     * Callback for when a new image was captured
     *
     * @param image A Bitmap reference of the captured image
     */
    @Override
    public void onImageCaptured(Bitmap image) {
        // The same channel that still captures use in startCamera.
        this.callback.onFrameRejected(new Au10Update(image));
    }

    @Override
    public void onError2(CameraError error) {

        if (callback == null) {
            return;
        }

        ResultInfo info =
                new ResultInfo(error.getResultCode(), error.getResultMessage());
        // The origin method is carried as the detail and the error's creation time as the
        // timestamp.
        info.setDetail(error.getOriginMethodName());
        info.setTimestamp(error.getResultTime());

        this.callback.onProgress(info);
    }

    private void notifyStartFailure(){
        this.callback.onProgress(new ResultInfo(0, "Cannot start camera"));
    }

    /**
     * Static forwarders through which the posted lambdas and listener callbacks reach the private
     * steps.
     */
    public static void onProviderReadyOf(CameraSource cameraSource, ListenableFuture<ProcessCameraProvider> cameraProviderFuture){
        cameraSource.onProviderReady(cameraProviderFuture);
    }

    public static void updateOrientationOf(CameraSource cameraSource) {
        cameraSource.updateOrientation();
    }

    public static void onDisplayReadyOf(CameraSource cameraSource) {
        cameraSource.onDisplayReady();
    }

    public static void unbindUseCasesOf(CameraSource cameraSource) {
        cameraSource.unbindUseCases();
    }
}
