/*
 * Drives capture of one side of an identity document, either live through a camera session or from
 * an image file that was already captured. The configuration (side, upload flag, crop rectangle,
 * intro screen) is held in fields and in the session object, and it round-trips through
 * createBundle and restoreState. Live results go from the session's ResultListener to
 * sessionProtocol and, when uploading is on, to BackendBridge as front or back data. The
 * still-image path in startSession answers a SessionCallback instead. destroy nulls the session;
 * after that the null-checked methods do nothing, and the methods that use the session unchecked
 * throw.
 */
package com.prinovo.smartDocument;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import androidx.lifecycle.LifecycleOwner;

import com.prinovo.sdk.abstractions.FeatureManager;
import com.prinovo.sdk.analytics.LogEvent;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.commons.ImageFiles;
import com.prinovo.sdk.commons.JPEGRepresentation;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.core.BackendBridge;
import com.prinovo.sdk.core.FeatureValidationResult;
import com.prinovo.sdk.core.comm.SessionCallback;
import com.prinovo.sdk.errors.SdkErrorType;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.ExtendedSessionError;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;
import com.prinovo.sdk.protocol.ResultListener;
import com.prinovo.smartDocument.analytics.SdcEventReporter;
import com.prinovo.smartDocument.model.SmartDocumentSession;

import java.io.File;

import org.json.JSONObject;

public class SmartDocumentFeatureManager extends FeatureManager {
    public static final int OPTION_A = 0;
    public static final int OPTION_B = 1;
    public static final int OPTION_C = 2;
    public static final int OPTION_D = 3;


    /**
     * Bundle keys shared by createBundle and restoreState; the intro-screen flag uses the literal
     * key "showIntroScreen" instead of a constant.
     */
    private static final String FRONT_KEY = "front";
    private static final String RECT_KEY = "rect";
    private static final String UPLOAD_KEY = "upload";

    /**
     * Defaults are the front side, intro screen shown and results uploaded, until a setter or
     * restoreState changes them.
     */
    private boolean frontSide = true;
    private boolean showIntroScreen = true;
    private boolean uploadResult = true;
    /**
     * Created in the constructor and set to null only by destroy.
     */
    private SmartDocumentSession documentCapture;

    public SmartDocumentFeatureManager(Context context, LifecycleOwner lifecycleOwner) {
        // super receives the context before this check runs, so the check only keeps a null
        // context from reaching the session.
        super(context, lifecycleOwner);
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        documentCapture = new SmartDocumentSession(context, lifecycleOwner);
    }






    @Override
    public void unsupportedOperation() {
        Logger2.log(new LogEvent(getFeatureName(), "captureFeatureStillImage called"));

        // Logs the call and then calls onCapture(false) if the session still exists; after destroy
        // only the log entry remains.
        if (documentCapture != null) {
            documentCapture.onCapture(false);
        }
    }

    /**
     * Check availability of the feature
     *
     * @param context
     * @return validation result
     */
    @Override
    public FeatureValidationResult checkFeatureAvailability(Context context) {
        // Combines the session's readiness with whatever permissions are still missing; because
        // the session is not null-checked here, calling this after destroy throws
        // NullPointerException.
        return new FeatureValidationResult(documentCapture.isReady(), this.getMissingPermissions(context));
    }


    @Override
    public void destroy() {
        // Parent teardown runs first; then the session is ended and dropped, so later null-checked
        // calls become no-ops.
        super.destroy();
        if (documentCapture != null) {
            documentCapture.destroySession();
        }
        documentCapture = null;
    }


    public void resetCapture() {
        if (documentCapture != null) {
            documentCapture.markAvailable();
        }
    }

    /**
     * Get the Rect of interest
     */
    public Rect getRectOfInterest() {
        // Returns null once destroyed, and createBundle then stores a null rectangle.
        if (documentCapture != null) {
            return documentCapture.getCropRect();
        } else {
            return null;
        }
    }

    public boolean isUploadResult() {
        return uploadResult;
    }

    /**
     * Check if the feature availability is allright when accessing FM,
     * availability can be changed, it is advised to execute
     * checkFeatureAvailability(Context context)
     */
    @Deprecated
    @Override
    public boolean isAvailable() {
        return documentCapture.isReady();
    }

    public boolean isFrontSide() {
        return frontSide;
    }

    public boolean isShowIntroScreen() {
        return showIntroScreen;
    }

    /**
     * Builds the bundle holding this feature's configuration
     *
     * @return bundle with the configuration values
     */
    @Override
    public Bundle createBundle() {
        Bundle bundle = super.createBundle();
        bundle.putBoolean(FRONT_KEY, frontSide);
        bundle.putBoolean(UPLOAD_KEY, isUploadResult());
        bundle.putParcelable(RECT_KEY, getRectOfInterest());
        bundle.putBoolean(FeatureManager.getStorageKey(), true);
        bundle.putBoolean("showIntroScreen", showIntroScreen);
        return bundle;
    }

    public void setFrontSide(boolean frontSide) {
        this.frontSide = frontSide;
        // Only a switch to the back side is reported to SdcEventReporter; switching back to the
        // front sends nothing, and restoreState with front set to false reports the switch too.
        if (!frontSide) {
            SdcEventReporter.INSTANCE.setBackSide();
        }
    }

    public void setRectOfInterest(Rect rectOfInterest) {
        if (documentCapture != null) {
            documentCapture.setCropRect(rectOfInterest);
        }
    }

    public void setShowIntroScreen(boolean showIntroScreen) {
        this.showIntroScreen = showIntroScreen;
    }

    public void setUploadResult(boolean upload) {
        this.uploadResult = upload;
    }


    /**
     * Returns the code for single feature
     *
     * @return feature key
     */
    @Override
    public String getFeatureKey() {
        if (isFrontSide()) {
            return "page0";
        } else {
            return "page1";
        }
    }

    /**
     * Starts the capture session for the current side
     */
    @Override
    public void onParamsReceived() {
        try {
            // Calls the BackendBridge stop method for the side about to be captured before the
            // session starts; the call sits inside the try, so an exception from it is reported
            // like a failed start.
            if (isFrontSide()) {
                BackendBridge.getInstance().stopIdFront();
            } else {
                BackendBridge.getInstance().stopIdBack();
            }
            Logger2.log(new LogEvent(getFeatureName(), "startSession called"));

            // params and viewContainer are inherited from FeatureManager. After destroy
            // documentCapture is null, and the exception this raises goes to the catch below.
            documentCapture.startSession(params, new ResultListener() {
                @Override
                public void onSessionResult(FeatureSessionResult sessionResult) {
                    Logger2.log(new LogEvent(getFeatureName(), "onSessionResult called " + sessionResult.toString()));
                    if (sessionProtocol != null) {
                        // Each live result goes to sessionProtocol with the flag set to true and
                        // is then handed to reportResult, which uploads it only when uploadResult
                        // is on. The upload still happens when no sessionProtocol is attached.
                        sessionProtocol.onResultWithFlag(sessionResult, true);
                    }
                    reportResult(sessionResult);
                }

                @Override
                public void onFrameUpdate(Au10Update update) {
                    if (sessionProtocol != null) {
                        sessionProtocol.onFrameUpdate(update);
                    }

                }

                @Override
                public void onSessionError(ExtendedSessionError error) {
                    if (sessionProtocol != null) {
                        sessionProtocol.onSessionError3(error);
                    }
                }
            }, viewContainer);


        } catch (Exception e) {
            // Any exception becomes an ExtendedSessionError with a fixed code and the exception's
            // message, so callers see start failures through the same error route as session
            // errors.
            Logger2.logException(e);
            if (sessionProtocol != null) {
                sessionProtocol.onSessionError3(new ExtendedSessionError(9100, "Cannot start session", e.getMessage()));
            }

            Logger2.log(new LogEvent(getFeatureName(), "startSession failed: " + e.getMessage()));
        }

    }

    @Override
    public void onStart() {
        if (documentCapture != null) {
            // Ends any session documentCapture has running; skipped after destroy.
            documentCapture.finishSession();
        }
    }

    @Override
    public String[] getRequiredPermissions() {
        String[] permissions;
        permissions = new String[]{"android.permission.CAMERA"};
        return permissions;
    }

    @Override
    public void startSession(Context context, JSONObject config, Uri capturedFile, SessionCallback callback) {

        // Decodes the captured file into a bitmap with its orientation applied; null means the
        // image could not be read.
        Bitmap bitmap = ImageFiles.loadOrientedBitmap(context, capturedFile);
        if (bitmap == null) {
            // Reported as data corruption and tagged with this feature's name; no session is
            // started.
            FeatureSessionError error = new FeatureSessionError("Corrupt data: Cannot load image");
            error.setDescription("Corrupt data: Cannot load image");
            error.setErrorCode(SdkErrorType.DATA_CORRUPTION_ERROR.getCode());
            error.setType(getFeatureName());
            callback.onSessionError(error);
            return;
        }

        // Groups the delivery steps that the online listener posts to the main thread; each
        // listener event creates its own instance.
        class Foo {
            private void saveAndDeliver(FeatureSessionResult sessionResult, Context context, Uri capturedFile, SessionCallback callback) {
                // Uses the bitmap from the result's frame, not the decoded input, so the saved
                // JPEG holds whatever the session produced.
                Bitmap bitmap = sessionResult.getFrameData().getBitmap();
                String outPath = ImageFiles.saveJpeg(bitmap, context.getCacheDir(), System.currentTimeMillis() + ".jpg");
                // EXIF data from the original file is copied onto the new JPEG, together with the
                // saved bitmap's width and height.
                ImageFiles.copyExifTo(new File(outPath), ImageFiles.readExif(context, capturedFile), new Size(bitmap.getWidth(), bitmap.getHeight()));
                sessionResult.setImageRepresentation(new JPEGRepresentation(outPath));
                // reportResult is called before the caller's callback is invoked.
                reportResult(sessionResult);
                callback.onSessionResult(sessionResult);
            }


            private void notifyUpdate(SessionCallback callback, Au10Update update) {
                callback.onSessionUpdate(update);
            }

            private void notifyError(SessionCallback callback, ExtendedSessionError errorDetail) {
                callback.onSessionError(errorDetail);
            }
        }

        // Ends any running live session before the still image is processed.
        documentCapture.finishSession();


        // Offline, the image is wrapped as a result directly, with no analysis and no
        // reportResult. It is delivered on the calling thread.
        if (Au10xCore.isOffline()) {
            Au10Update update = new Au10Update(bitmap);
            FeatureSessionResult sessionResult = new SmartDocumentResult(new SmartDocumentFeatureSessionFrame(update));
            String outPath = ImageFiles.saveJpeg(bitmap, context.getCacheDir(), System.currentTimeMillis() + ".jpg");
            ImageFiles.copyExifTo(new File(outPath), ImageFiles.readExif(context, capturedFile), new Size(bitmap.getWidth(), bitmap.getHeight()));
            sessionResult.setImageRepresentation(new JPEGRepresentation(outPath));
            callback.onSessionResult(sessionResult);

            return;
        }

        // Online, the session analyses the bitmap with the given config. Each listener event is
        // reposted to the main looper, so on this path the SessionCallback runs on the main
        // thread.
        documentCapture.startWith(new Au10Update(bitmap), config, new ResultListener() {
            @Override
            public void onSessionResult(FeatureSessionResult sessionResult) {
                Foo foo = new Foo();
                new Handler(Looper.getMainLooper()).post(() -> foo.saveAndDeliver(sessionResult, context, capturedFile, callback));
            }

            @Override
            public void onFrameUpdate(Au10Update update) {
                new Handler(Looper.getMainLooper()).post(() -> new Foo().notifyUpdate(callback, update));
            }

            @Override
            public void onSessionError(ExtendedSessionError errorDetail) {
                // The error is tagged with this feature's name before posting, on whichever thread
                // the listener ran.
                errorDetail.setType(getFeatureName());
                new Handler(Looper.getMainLooper()).post(() -> new Foo().notifyError(callback, errorDetail));
            }
        });
    }

    /**
     * @param inflatedState bundle to restore the configuration from
     */
    @Override
    public void restoreState(Bundle inflatedState) {
        super.restoreState(inflatedState);
        // Each key is applied only if present, so missing keys keep the current values; the intro
        // flag falls back to its current value in the same way.
        if (inflatedState.containsKey(FRONT_KEY)) {
            setFrontSide(inflatedState.getBoolean(FRONT_KEY));
        }
        if (inflatedState.containsKey(RECT_KEY)) {
            Rect rect = inflatedState.getParcelable(RECT_KEY);
            setRectOfInterest(rect);
        }
        if (inflatedState.containsKey(UPLOAD_KEY)) {
            setUploadResult(inflatedState.getBoolean(UPLOAD_KEY));
        }
        showIntroScreen = inflatedState.getBoolean("showIntroScreen", showIntroScreen);
    }

    private void reportResult(FeatureSessionResult result) {
        // Nothing is uploaded when uploadResult is false. Otherwise the side picks the target; for
        // example, frontSide false with uploadResult true sends the result to saveIdBack.
        if (!isUploadResult()) {
            return;
        }
        if (isFrontSide()) {
            BackendBridge.getInstance().saveIdFront(result);
        } else {
            BackendBridge.getInstance().saveIdBack(result);
        }
    }

    /**
     * Return the human-readable FeatureManager Name
     *
     * @return feature name constant
     */
    @Override
    public String getFeatureName() {
        // CallbackRegistry looks up callbacks by this name, and the same name tags log events and
        // errors from this manager.
        return "smartDocumentCapture";
    }

    /**
     * Return the version of this feature
     *
     * @return feature version
     */
    @Override
    public String getDisplayName() {
        return "2.11.1";
    }

}
