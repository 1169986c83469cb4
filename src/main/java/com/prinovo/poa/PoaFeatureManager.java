/*
 * Connects the proof-of-address session object (PoaFeature) to the SDK's FeatureManager lifecycle,
 * with two ways to start work. startSession processes an image already stored at a Uri and answers
 * through the SessionCallback it is given. onParamsReceived starts a session from the base class's
 * params and viewContainer and answers through sessionProtocol. In the Uri path, an offline SDK
 * builds the result locally from the loaded bitmap; otherwise PoaFeature produces it. In both
 * cases the bitmap is saved as a cache JPEG with the source EXIF copied in. The uploadOnly and
 * showIntroScreen flags are shared by the setters, Bundle save and restore, and result data.
 */
package com.prinovo.poa;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.prinovo.poa.session.PoaFeature;
import com.prinovo.sdk.abstractions.FeatureManager;
import com.prinovo.sdk.analytics.LogEvent;
import com.prinovo.sdk.analytics.LogSeverity;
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

import java.io.File;

import org.json.JSONObject;

/**
 * Provider of Proof of Address feature services
 */
public class PoaFeatureManager extends FeatureManager {
    /**
     * Created in the constructor and set to null by destroy, so the methods that can run after
     * teardown check it for null first.
     */
    private PoaFeature sessionManager;
    /**
     * Copied into every PoaFeature-produced result's session data under "uploadOnly", and saved to
     * and restored from the Bundle.
     */
    private boolean uploadOnly = false;
    /**
     * Starts true; it is only stored, saved and restored here and read back through
     * isShowIntroScreen.
     */
    private boolean showIntroScreen = true;

    /**
     * The null check can only run after super(...), because Java requires that call first, so the
     * base constructor has already received the context.
     */
    public PoaFeatureManager(Context context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);

        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        // The session object is bound to the same context and lifecycle owner as this manager.
        sessionManager = new PoaFeature(context, lifecycleOwner);
    }

    // standard APIs

    @Override
    public void unsupportedOperation() {
        Logger2.log(new LogEvent(getFeatureName(), "captureFeatureStillImage called"));
        // Guarded because destroy may already have dropped the session object.
        if (sessionManager != null) {
            sessionManager.cancelPendingTasks();
        }
    }

    @Override
    public @NonNull FeatureValidationResult checkFeatureAvailability(@NonNull Context context) {
        // Combines the session object's readiness with whatever permissions the base class reports
        // as missing for this context.
        final boolean status = sessionManager.isReady();
        return new FeatureValidationResult(status, getMissingPermissions(context));
    }

    @Override
    public void destroy() {
        // The whole teardown is inside one try block, so a throw from release is logged instead of
        // propagated. In that case the field is not nulled and super.destroy() is not reached.
        try {
            Logger2.log(new LogEvent(getFeatureName(), "poaSessionManager destroyed"));
            if (sessionManager != null) {
                sessionManager.release();
            }
            // Clearing the field turns the later null-guarded calls into no-ops.
            sessionManager = null;
            super.destroy();
        } catch (Throwable e) {
            Logger2.logException(e);
            Logger2.log(new LogEvent(getFeatureName(), "poaSessionManager was not properly destroyed " + e.getMessage(), LogSeverity.ERROR));
        }
    }

    @Override
    @Deprecated
    public boolean isAvailable() {
        // Gives the same readiness value as checkFeatureAvailability, without the permission list.
        return sessionManager.isReady();
    }

    public boolean isShowIntroScreen() {
        return showIntroScreen;
    }

    public boolean isUploadOnly() {
        return uploadOnly;
    }

    // Restorable API

    @Override
    public Bundle createBundle() {
        // The value under the storage key is always true. The two flags follow under the literal
        // keys that restoreState reads back, so the key strings in both methods must match.
        final Bundle bundle = super.createBundle();
        final boolean upload = true;
        bundle.putBoolean(getStorageKey(), upload);
        bundle.putBoolean("uploadOnly", uploadOnly);
        bundle.putBoolean("showIntroScreen", showIntroScreen);
        return bundle;
    }

    public void setShowIntroScreen(boolean showIntroScreen) {
        this.showIntroScreen = showIntroScreen;
    }

    public void setUploadOnly(boolean uploadOnly) {
        this.uploadOnly = uploadOnly;
    }

    @Override
    public void startSession(@NonNull Context context, @NonNull JSONObject params, @NonNull Uri imageUri, @NonNull SessionCallback callback) {
        // A null bitmap means the image could not be loaded. That case reports
        // DATA_CORRUPTION_ERROR through the callback and returns before any session is stopped.
        final Bitmap inputBitmap = ImageFiles.loadOrientedBitmap(context, imageUri);

        if (inputBitmap == null) {
            
            final FeatureSessionError err = new FeatureSessionError("Corrupt data: Cannot load image");
            err.setDescription("Corrupt data: Cannot load image");
            err.setErrorCode(SdkErrorType.DATA_CORRUPTION_ERROR.getCode());
            // The error type is the feature name, "poaFeatureManager".
            err.setType(getFeatureName());
            
            callback.onSessionError(err);
            return;
        }

        // Stops any session still running on the shared PoaFeature, because the online branch
        // below starts a new one on the same object.
        sessionManager.stopSession();

        // The offline branch never calls PoaFeature. It delivers the result synchronously on the
        // calling thread, without the uploadOnly entry and without savePoa.
        final boolean offline = Au10xCore.isOffline();
        if (offline) {
            final FeatureSessionResult sessionResult = new PoaResult(new PoaFeatureSessionFrame(new Au10Update(inputBitmap)));
            // The cache file is named by the current epoch milliseconds plus ".jpg".
            final String path = ImageFiles.saveJpeg(inputBitmap, context.getCacheDir(), System.currentTimeMillis() + ".jpg");
            // copy EXIF into new file
            ImageFiles.copyExifTo(new File(path), ImageFiles.readExif(context, imageUri),
                    new Size(inputBitmap.getWidth(), inputBitmap.getHeight()));

            // The result's image representation points at the cache copy, not at the caller's Uri.
            final JPEGRepresentation imageRepresentation = new JPEGRepresentation(path);

            sessionResult.setImageRepresentation(imageRepresentation);
            callback.onSessionResult(sessionResult);
        }
        else  {
            // Each listener callback is posted to the main looper, so the SessionCallback runs on
            // the main thread whatever thread PoaFeature calls back on.
            sessionManager.startSession(new Au10Update(inputBitmap), params, new ResultListener() {
                @Override
                public void onSessionResult(FeatureSessionResult sessionResult) {
                    new Handler(Looper.getMainLooper()).post(() -> deliverSessionResult(sessionResult, context, imageUri, callback));
                }

                private void deliverSessionResult(FeatureSessionResult sessionResult, @NonNull Context context, Uri imageUri, SessionCallback callback) {
                    // Uses the bitmap from the returned frame, not the input bitmap, so the saved
                    // JPEG and the Size passed with the EXIF match what the session returned. The
                    // EXIF itself is still read from the original Uri.
                    final Bitmap bmp = sessionResult.getFrameData().getBitmap();
                    final String path = ImageFiles.saveJpeg(bmp, context.getCacheDir(), System.currentTimeMillis() + ".jpg");
                    // copy EXIF into new file
                    ImageFiles.copyExifTo(new File(path), ImageFiles.readExif(context, imageUri),
                            new Size(bmp.getWidth(), bmp.getHeight()));

                    final JPEGRepresentation imageRepresentation = new JPEGRepresentation(path);
                    sessionResult.setImageRepresentation(imageRepresentation);
                    // isUploadOnly is read at delivery time, so a setUploadOnly call made between
                    // start and result is the value that gets recorded.
                    sessionResult.addToSessionData("uploadOnly", isUploadOnly());
                    // The result is saved to the backend bridge before the caller's callback sees
                    // it.
                    BackendBridge.getInstance().savePoa(sessionResult);
                    callback.onSessionResult(sessionResult);
                }

                @Override
                public void onFrameUpdate(final Au10Update proofOfAddressUpdate) {
                    // Frame updates are forwarded unchanged, only moved onto the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> deliverSessionUpdate(callback, proofOfAddressUpdate));
                }

                private static void deliverSessionUpdate(SessionCallback callback, Au10Update proofOfAddressUpdate) {
                    callback.onSessionUpdate(proofOfAddressUpdate);
                }

                @Override
                public void onSessionError(ExtendedSessionError error) {
                    // The type is set on the listener's thread before the error is posted.
                    error.setType(PoaFeatureManager.this.getFeatureName());
                    new Handler(Looper.getMainLooper()).post(() -> deliverSessionError(callback, error));
                }

                private static void deliverSessionError(SessionCallback callback, ExtendedSessionError error) {
                    callback.onSessionError(error);
                }
            });
        }
    }

    @Override
    public void onParamsReceived() {
        // Stops any backend PoA work, then starts a camera-driven session with the inherited
        // params and viewContainer. Unlike startSession, these callbacks are not posted to the
        // main looper, and each forward checks sessionProtocol for null.
        try {
            BackendBridge.getInstance().stopPoa();
            Logger2.log(new LogEvent(getFeatureName(), "startSession called"));
            sessionManager.startSession(params, new ResultListener() {
                @Override
                public void onSessionResult(FeatureSessionResult sessionResult) {
                    Logger2.log(new LogEvent(getFeatureName(), "onSessionResult called " + sessionResult.toString()));
                    // The uploadOnly entry is added before the protocol sees the result. savePoa
                    // here runs after the protocol is notified, which is the reverse of the order
                    // in startSession.
                    sessionResult.addToSessionData("uploadOnly", isUploadOnly());
                    if (sessionProtocol != null) {
                        sessionProtocol.onResultWithFlag(sessionResult, true);
                    }
                    BackendBridge.getInstance().savePoa(sessionResult);
                }

                @Override
                public void onFrameUpdate(final Au10Update update) {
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
            // Any exception from stopPoa or startSession ends up here. The reported SESSION_ERROR
            // carries a fixed description whatever the cause, and the exception message goes only
            // to the log.
            Logger2.logException(e);

            ExtendedSessionError exception = new ExtendedSessionError("Cannot start session");
            exception.setDescription("Session error: " + "User exhausted the defined amount of retries");

            exception.setErrorCode(SdkErrorType.SESSION_ERROR.getCode());
            if (sessionProtocol != null) {
                sessionProtocol.onSessionError3(exception);
            }
            Logger2.log(new LogEvent(getFeatureName(), "startSession failed: " + e.getMessage()));
        }
    }

    @Override
    public void onStart() {
        Logger2.log(new LogEvent(getFeatureName(), "stopSession called"));
        if (sessionManager != null) {
            // onStart stops the current session, and the null check covers a call after destroy.
            sessionManager.stopSession();
        }
    }

    @Override
    public String[] getRequiredPermissions() {
        // Camera is the only permission reported as required.
        final String[] requiredPermissions = {Manifest.permission.CAMERA};
        return requiredPermissions;
    }

    @Override
    public void restoreState(Bundle inState) {
        super.restoreState(inState);
        // Each default is the current field value, so a Bundle without a key leaves that flag
        // unchanged.
        uploadOnly = inState.getBoolean("uploadOnly", uploadOnly);
        showIntroScreen = inState.getBoolean("showIntroScreen", showIntroScreen);
    }

    @Override
    public String getFeatureName() {
        // Used as the tag on every LogEvent here and as the type of the errors this class builds.
        return "poaFeatureManager";
    }
    @Override
    public String getFeatureKey() {
        return "supp";
    }
    @Override
    public String getDisplayName() {
        return "2.11.1";
    }
}
