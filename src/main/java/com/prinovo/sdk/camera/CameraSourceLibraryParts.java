/*
 * Drives a camera for a capture session. start() inflates a preview into the given container and
 * waits for it to be laid out. It then picks a target shape from the container's proportions,
 * builds the preview, still-capture and frame-analysis use cases, and binds them to the lifecycle
 * owner once the camera provider is ready. Each analysed frame goes to the ProgressListener's
 * onFrameAccepted, a taken picture is rotated and size-capped before delivery, and failures reach
 * the listener's onProgress as a ResultInfo. stop() unbinds and unregisters the display listener;
 * release() drops the context, listener and executor and clears the added components.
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

import androidx.camera.lifecycle.ProcessCameraProvider;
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

import app.callbacks2.b1_2;
import app.callbacks2.d0_2;
import app.callbacks2.d1_2;
import app.callbacks2.l_2;
import app.callbacks2.m1_2;
import app.callbacks2.o_2;
import app.callbacks2.t0_2;
import app.callbacks2.y1_2;

import v.k0_2;
import v.l0_2;
import v.n0_2;
import v.o0;
import v.s0_2;
import v.u_2;
import v.z0_2;

/**
 * The first version of CameraSource, kept as it was: it inlines CameraX internals under R8 names
 * (Preview, ImageCapture, ImageAnalysis, CameraSelector and their option bundles), which no
 * served library provides, so this class is not compiled. CameraSource is the same camera written
 * against the public CameraX API.
 */
public class CameraSourceLibraryParts implements CameraCallback {

    /**
     * Components registered through addComponent; stop() and release() call into each one, and
     * release() empties the list afterwards.
     */
    private final List<FeatureRequirements> listeners = new ArrayList<>();
    private ProgressListener callback;
    private Executor executor;
    private android.content.Context context;
    private LifecycleOwner lifecycleOwner;
    private PreviewView previewView;
    private ProcessCameraProvider cameraProvider;
    /**
     * 1 selects the back lens and 0 any other; start() sets it from CameraFacing, and it also
     * picks the rotation argument passed when a picture is rotated.
     */
    private int lensFacing = 1;
    private m1_2 preview;
    private t0_2 imageCapture;
    /**
     * Created fresh by every start(), before any use case is built, so buildImageAnalysis finds it
     * set.
     */
    public FrameAnalyzer frameAnalyzer;
    private t0_2.i_2 captureCallback;
    private d0_2 imageAnalysis;
    private DisplayManager displayManager;
    /**
     * Stays -1 until onDisplayReady records the preview's display, so the display listener ignores
     * every change before then.
     */
    private int displayId = -1;
    /**
     * updateOrientation sets this to 1 for a tall container and to 0 otherwise, on every start.
     */
    private int orientation = 0;
    private int rotation = 0;
    private ViewGroup container;
    /**
     * While registered, it updates the rotation of the built use cases when the preview's own
     * display changes; changes to other displays, or arriving while the preview is detached, are
     * ignored.
     */
    private final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override public void onDisplayAdded(int displayId) {}
        @Override public void onDisplayRemoved(int displayId) {}
        @Override
        public void onDisplayChanged(int displayId) {
            if(previewView.getDisplay() != null && CameraSourceLibraryParts.this.displayId == displayId) {
                /* Update the capture target rotation and its crop aspect ratio */
                t0_2 imageCapture = CameraSourceLibraryParts.this.imageCapture;
                int rotation = previewView.getDisplay().getRotation();
                int previousRotation = imageCapture.h();
                // The crop ratio is only adjusted when w reports a change for the new rotation and
                // a ratio is already held, using the absolute difference of c.c_2.E for the new
                // and previous rotation.
                if (imageCapture.w(rotation) && imageCapture.s != null) {
                    int previousDegrees = c.c_2.E(previousRotation);
                    imageCapture.s = c0.a_2.a(Math.abs(c.c_2.E(rotation) - previousDegrees), imageCapture.s);
                }
                /* Update the analysis target rotation on the bound camera */
                d0_2 imageAnalysis = CameraSourceLibraryParts.this.imageAnalysis;
                if (imageAnalysis.w(previewView.getDisplay().getRotation())) {
                    u_2 camera = imageAnalysis.a();
                    // With no camera returned, the new rotation stays on the use case without
                    // touching the l.b field.
                    if (camera != null) {
                        imageAnalysis.l.b = imageAnalysis.g(camera);
                    }
                }
            }
        }
    };
    /**
     * Only the "camera" section of the config given to start(), or null; it supplies the picture
     * size limits.
     */
    private JSONObject cameraConfig;

    public String getSourceName(){
        return "sourceManager";
    }

    /**
     * Constructor
     *
     * @param inContext A Context reference
     * @param inLifecycle A lifecycleOwner reference, used for handling the camera lifecycle
     */
    public CameraSourceLibraryParts(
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
        m1_2.b_2 builder =
            new m1_2.b_2();
        // orientation and rotation must be set before this runs, since the built preview keeps the
        // values passed here.
        builder.g(this.orientation);
        builder.h(this.rotation);
        preview = builder.e();
    }

    private void buildImageCapture() {
        z0_2 cfg = z0_2.z();

        t0_2.c_2 builder =
                new t0_2.c_2(cfg);

        cfg.B(l0_2.t, z0_2.u, 1);

        cfg.B(o0.b, z0_2.u, this.orientation);

        // Guards the combination named in the exception message: both options present on one
        // config throws.
        if (cfg.a(o0.b, null) != null && cfg.a(o0.d, null) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }

        // The buffer format is the l0_2.x value when set (and then l0_2.w must be unset),
        // otherwise 35 when l0_2.w is set, otherwise 256.
        Integer bufferFormat = cfg.a(l0_2.x, null);
        if (bufferFormat != null) {
            c.c_2.c(cfg.a(l0_2.w, null) == null, "Cannot set buffer format with CaptureProcessor defined.");
            cfg.B(n0_2.a, z0_2.u, bufferFormat);
        } else if (cfg.a(l0_2.w, null) != null) {
            cfg.B(n0_2.a, z0_2.u, 35);
        } else {
            cfg.B(n0_2.a, z0_2.u, 256);
        }

        t0_2 capture = new t0_2(builder.d());

        Size targetResolution = cfg.a(o0.d, null);
        // A 1200x1600 size here would give a crop ratio of 1200/1600, which Rational holds as 3/4.
        if (targetResolution != null) {
            capture.s = new Rational(targetResolution.getWidth(), targetResolution.getHeight());
        }

        // Unset, the count defaults to 2; a value below 1 fails the check.
        c.c_2.c(cfg.a(l0_2.y, Integer.valueOf(2)).intValue() >= 1, "Maximum outstanding image count must be at least 1");
        Executor executor = (Executor)cfg.a(z.e_2.n, c.c_2.t());
        c.c_2.g(executor, "The IO executor can't be null");

        v.d0_2.a_2<Integer> flashKey = l0_2.u;

        // A flash mode other than 0, 1 or 2 throws; an unset mode is accepted.
        if (cfg.d(flashKey)) {
            int flashMode = cfg.b(flashKey).intValue();
            if (flashMode != 0 && flashMode != 1 && flashMode != 2) {
                throw new IllegalArgumentException(c.a_2.b("The flash mode is not allowed to set: ", flashMode));
            }
        }

        imageCapture = capture;
    }

    private void buildImageAnalysis() {
        Size expectedSize = new Size(1200, 1600);

        // A tall container (orientation 1) asks for 1080x1920 frames; any other asks for
        // 1200x1600.
        Size resolution = orientation == 1 ? new Size(1080, 1920) : expectedSize;

        d0_2.c_2 builder =
                new d0_2.c_2();
        builder.a.B(
                o0.d,
                z0_2.u,
                resolution);

        builder.a.B(
                k0_2.t,
                z0_2.u,
                0);

        builder.g(rotation);
        imageAnalysis = builder.e();

        // The analyzer runs on the executor startCamera assigned, so that assignment must come
        // first.
        if (frameAnalyzer != null) {
            imageAnalysis.z(executor, frameAnalyzer);
        }
    }

    /**
     * Method responsible for initiating the camera provider
     */
    private void requestCameraProvider() {
        h5.a_2<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(context);

        // The listener fires only when the provider future completes, and onProviderReady then
        // binds the use cases.
        Runnable mainThreadExecutor = () -> onProviderReadyOf(this, cameraProviderFuture);

        Executor executor = t0.a_2.c(context);

        ((y.d_2) cameraProviderFuture).a.addListener(mainThreadExecutor, executor);
    }

    /**
     * Method responsible for stopping the camera and its processors (optional)
     */
    private void stopCamera() {

        // Without a provider nothing was bound, so only the display listener is removed.
        if (cameraProvider == null) {
            if(displayManager != null) {
                displayManager.unregisterDisplayListener(displayListener);
            }
            return;
        }

        if (context != null) {
            // Unbinding is posted to the executor rather than run inline; the display listener is
            // unregistered straight away.
            Runnable runnable = () -> unbindUseCasesOf(this);
            Executor executor = t0.a_2.c(context);
            executor.execute(runnable);
        }

        if(displayManager != null) {
            displayManager.unregisterDisplayListener(displayListener);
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
        // Runs after the preview has a display, so getDisplay() is expected to be non-null here.
        displayId = previewView.getDisplay().getDisplayId();
        requestCameraProvider();
    } // method onDisplayReady()

    /**
     * Selects the target aspect ratio from the container's proportions, then starts the camera.
     */
    private void updateOrientation() {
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
        // Assigned before prepareUseCases, because buildImageAnalysis hands this executor to the
        // analyzer.
        this.executor = t0.a_2.c(context);

        // Without an attached display there is no rotation to read, so start fails through
        // onProgress instead of building use cases.
        if (this.previewView.getDisplay() == null) {
            this.notifyStartFailure();
            return;
        }

        this.prepareUseCases();

        displayManager.registerDisplayListener(displayListener, null);

        // Posting defers the provider request until after the preview's layout pass.
        this.previewView.post(() -> onDisplayReadyOf(this));

        /* Initiate the image capture callback */
        this.captureCallback = new t0_2.i_2() {
            @Override
            public void onCaptureSuccess(d1_2 IFrame) {
                byte[] bytes;
                try {
                    bytes = ImageDecoders.toBytes(IFrame);
                } catch (ImageDecoders.DecodeException e) {
                    Logger2.logException(e);
                    bytes = null;
                }

                // The frame is closed whether or not conversion worked; a failed conversion yields
                // no picture.
                IFrame.close();
                if(bytes == null) return;

                Bitmap capturedImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                int maxWidth, maxHeight;

                JSONObject camera = CameraSourceLibraryParts.this.cameraConfig;

                // Limits come from the camera section with defaults of 3200 by 2400; a section
                // holding only "maxWidth": 1600 gives 1600 by 2400.
                maxWidth = (camera != null) ? camera.optInt("maxWidth", 3200) : 3200;
                maxHeight = (camera != null) ? camera.optInt("maxHeight", 2400) : 2400;

                Bitmap correctlyRotated = ImageDecoders.FrameDecoder.rotateAndLimit(
                        capturedImage,
                        lensFacing == 0 ? 3 : 1,
                        maxWidth,
                        maxHeight
                );
                // rotateAndLimit may return the same bitmap; only a replaced input is recycled, so
                // the delivered bitmap stays usable.
                if(capturedImage != correctlyRotated)
                    capturedImage.recycle();

                callback.onFrameRejected(new Au10Update(correctlyRotated));
            }

            @Override
            public void onError(b1_2 exc) {
                super.onError(exc);
                Logger2.logException(exc);
                if (callback != null) {
                    // The capture error's a value becomes the result code, with its message as the
                    // text.
                    callback.onProgress(new ResultInfo(exc.a, exc.getMessage()));
                }
            }
        };
    }

    /**
     * Prepares all use cases (camera objects) for CameraProvider binding phase
     */
    private void prepareUseCases(){
        this.rotation = this.previewView.getDisplay().getRotation();

        this.buildPreview();
        this.buildImageCapture();
        this.buildImageAnalysis();
    }

    public void start(JSONObject cameraConfig, ViewGroup container, CameraFacing cameraFacing){

        // A null config leaves no size limits, so the defaults apply to pictures.
        this.cameraConfig = cameraConfig != null ? cameraConfig.optJSONObject("camera"): null;
        this.container = container;

        this.frameAnalyzer = new FrameAnalyzer();
        this.frameAnalyzer.setListener(this::onFrame);
        this.lensFacing = (cameraFacing == CameraFacing.BACK) ?
                1
                : 0;

        if(inflatePreview(this.container)){
            // Posting waits for the container to be measured, since updateOrientation reads its
            // width and height.
            this.container.post(() -> updateOrientationOf(this));
        } else {
            // A null container cannot host the preview, so start reports failure at once.
            notifyStartFailure();
        }
    }

    public void stop(){

        for (FeatureRequirements listener : this.listeners) {
            listener.requestPermissions();
        }

        this.stopCamera();
    }

    public void release(){

        // After this, the context is gone, so methods reading it, such as hasCamera, need a new
        // instance.
        this.lifecycleOwner = null;

        this.executor = null;
        this.displayManager = null;
        this.callback = null;

        this.context = null;

        for(FeatureRequirements component : listeners){
            component.onRequirementsMet();
        }

        listeners.clear();

    }

    @SuppressLint("RestrictedApi")
    public Size getResolution(){
        y1_2 useCase = this.imageCapture;

        // Null until buildImageCapture has run during start.
        return useCase != null ?
                useCase.g
                :
                null;
    }

    /**
     * Bind the given camera selector to lifecycleOwner
     *
     * @param cameraProvider Camera provider
     */
    private void bindUseCases(ProcessCameraProvider cameraProvider) {

        LinkedHashSet<l_2> linkedHashSet = new LinkedHashSet<>();
        // The selector holds a single lens filter built from lensFacing, so switching lens means
        // changing lensFacing and binding again.
        linkedHashSet.add(new s0_2(lensFacing));
        o_2 resolveCameras = new o_2(linkedHashSet);

        this.preview.B(previewView.getSurfaceProvider());

        // Unbinding first means a repeated bind replaces the earlier use cases instead of adding
        // to them.
        cameraProvider.unbindAll();

        cameraProvider.bindToLifecycle(this.lifecycleOwner, resolveCameras, this.preview, this.imageCapture,
                this.imageAnalysis);
    }

    public boolean hasCamera(o_2 selector) {
        String feature;

        // Selector o_2.c is checked against the rear camera feature; every other selector against
        // the front camera feature.
        if (selector == o_2.c) {
            feature = PackageManager.FEATURE_CAMERA;
        } else {
            feature = PackageManager.FEATURE_CAMERA_FRONT;
        }

        boolean hasHardwareSupport = this.context.getPackageManager().hasSystemFeature(feature);

        if (hasHardwareSupport) {
            try {

                y.b_2 future =
                        (y.b_2) ProcessCameraProvider.getInstance(context);

                // get() blocks until the provider is ready; any exception here counts as no
                // camera.
                ProcessCameraProvider provider = (ProcessCameraProvider) future.get();

                hasHardwareSupport = provider.hasCamera(selector);
            } catch (Exception ignored) {
                hasHardwareSupport = false;
            }
        }

        return hasHardwareSupport;
    }

    private void onProviderReady(h5.a_2 cameraProviderFuture) {
        try {
            this.cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();

            bindUseCases(this.cameraProvider);
        } catch (ExecutionException | InterruptedException | IllegalArgumentException e) {
            Logger2.logException(e);
            callback.onProgress(new ResultInfo(0, "Cannot start camera"));
        }
    }

    private boolean inflatePreview(ViewGroup container) {
        if (container != null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // Inflated without attaching, so the container's old children can be removed before
            // the new preview is added.
            View obj = inflater.inflate(R.layout.au10_camera_container, container, false /* attachToRoot */);
            this.previewView = (PreviewView) obj.findViewById(R.id.view_finder);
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
        // The result arrives on captureCallback through the executor; both exist only after start
        // has reached startCamera.
        imageCapture.F(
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
    public void onFrame(d1_2 frame) {
        try {
            // A listener exception is logged and turned into a CameraError, with the exception's
            // hash code as its result code, reported through onError2.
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
        this.callback.onFrameRejected(new Au10Update(image));
    }

    @Override
    public void onError2(CameraError error) {

        // After release() the listener is gone, so errors are dropped instead of reported.
        if (callback == null) {
            return;
        }

        ResultInfo info =
                new ResultInfo(error.getResultCode(), error.getResultMessage());
        info.setDetail(error.getOriginMethodName());
        info.setTimestamp(error.getResultTime());

        this.callback.onProgress(info);
    }

    private void notifyStartFailure(){
        this.callback.onProgress(new ResultInfo(0, "Cannot start camera"));
    }

    /**
     * These static helpers let the posted lambdas reach the private steps of the start and stop
     * sequence.
     */
    public static void onProviderReadyOf(CameraSourceLibraryParts cameraSource, h5.a_2 cameraProviderFuture){
        cameraSource.onProviderReady(cameraProviderFuture);
    }

    public static void updateOrientationOf(CameraSourceLibraryParts cameraSource) {
        cameraSource.updateOrientation();
    }

    public static void onDisplayReadyOf(CameraSourceLibraryParts cameraSource) {
        cameraSource.onDisplayReady();
    }

    public static void unbindUseCasesOf(CameraSourceLibraryParts cameraSource) {
        cameraSource.unbindUseCases();
    }
}
