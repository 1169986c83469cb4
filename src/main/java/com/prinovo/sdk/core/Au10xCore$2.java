/*
 * Relays one feature session's callbacks from the feature manager to the app's SessionCallback on
 * the main thread. A result first cancels the core's JWT expiration timer and logs the stop. Frame
 * data in a result is saved as a JPEG in the cache directory, and its path is attached before the
 * result is posted. Errors are logged with their details, or with the message when there are no
 * details, and then posted. Frame updates are posted through CallbackRunnable, which can reach
 * back through the static dispatchUpdate. Each delivery checks the callback again when it runs,
 * because stopSession or destroy can null it after the post.
 */
package com.prinovo.sdk.core;

import com.prinovo.sdk.commons.ImageRepresentation;
import com.prinovo.sdk.commons.SessionTracker;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.ExtendedSessionError;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;
import com.prinovo.sdk.protocol.SessionListener;

/**
 * Created once per successful startSession and bound to the core in this$0. All shared state is
 * read through the core's static accessors, so it sees the callback and feature manager as they
 * are at call time.
 */
class Au10xCore$2 implements SessionListener, Au10xCore.UpdateDispatcher {
    public final Au10xCore this$0;

    public Au10xCore$2(Au10xCore this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onResultWithFlag(FeatureSessionResult result, boolean finishSession) {
        // Cancelled before anything else, so the expiration listeners do not fire for a session
        // that has already produced its result.
        Au10xCore.cancelExpirationTimer(this.this$0);
        SessionTracker.logSessionStop(Au10xCore.getFeatureName(this.this$0), result.getSessionResultCode(), "onFinishSession");

        // The file comes from saveJpegWithExif, which is given the cache directory, the result and
        // the core's last known location, which may be null. Its absolute path becomes the
        // result's image representation, so the app receives a path rather than raw frame data.
        if (result.getFrameData() != null) {
            var file = ImageUtils.saveJpegWithExif(ImageUtils.getCacheDirPath(Au10xCore.getAppContext(this.this$0)), result, Au10xCore.getLocation(this.this$0));
            result.setImageRepresentation(new ImageRepresentation(file.getAbsolutePath()));
        }

        if (Au10xCore.getSessionCallback(this.this$0) != null) {
            Au10xCore.getMainHandler(this.this$0).post(() -> {
                deliverResult(result);
            });
        }
        // With finishSession true, the feature manager's onStart is called. The featureManager
        // field itself is left set, unlike in stopSession.
        if (Au10xCore.getFeatureManager(this.this$0) != null && finishSession) {
            Au10xCore.getFeatureManager(this.this$0).onStart();
        }
    }

    @Override
    public void onSessionFailed(ExtendedSessionError error) {
        onSessionError3(error);
    }

    @Override
    public void onSessionError3(ExtendedSessionError error) {
        // Null errors are neither logged nor delivered. When the details are null or empty, the
        // error message is logged instead.
        if (error != null) {
            if (error.getDetails() != null && !error.getDetails().isEmpty()) {
                SessionTracker.logSessionErrorCode(Au10xCore.getFeatureName(this.this$0), error.getErrorCode(), error.getDetails(), error.getOrigin());
            } else {
                SessionTracker.logSessionErrorCode(Au10xCore.getFeatureName(this.this$0), error.getErrorCode(), error.getErrorMessage(), error.getOrigin());
            }
            if (Au10xCore.getSessionCallback(this.this$0) != null) {
                Au10xCore.getMainHandler(this.this$0).post(() -> {
                    deliverError(error);
                });
            }
        }
    }

    @Override
    public void onFrameUpdate(Au10Update frame) {
        if (Au10xCore.getSessionCallback(this.this$0) != null) {
            // Mode 0 of CallbackRunnable carries this listener and the frame, so the update is
            // handed on once the main thread runs it.
            Au10xCore.getMainHandler(this.this$0).post(new CallbackRunnable(this, frame, 0));
        }
    }

    private void deliverError(ExtendedSessionError error) {
        if (Au10xCore.getSessionCallback(this.this$0) != null) {
            // The protocol-level ExtendedSessionError is wrapped in a FeatureSessionError, the
            // type the app callback accepts.
            Au10xCore.getSessionCallback(this.this$0).onSessionError(new FeatureSessionError(error));
        }
    }

    private void deliverResult(FeatureSessionResult result) {
        if (Au10xCore.getSessionCallback(this.this$0) != null) {
            Au10xCore.getSessionCallback(this.this$0).onSessionResult(result);
        }
    }

    private void dispatchUpdate(Au10Update updates) {
        if (Au10xCore.getSessionCallback(this.this$0) != null) {
            Au10xCore.getSessionCallback(this.this$0).onSessionUpdate(updates);
        }
    }

    @Override
    public void deliverUpdate(Au10Update updates) {
        dispatchUpdate(updates);
    }

    /**
     * Gives outside code, such as the posted runnable, access to the private dispatchUpdate.
     */
    public static void dispatchUpdate(Au10xCore$2 listener, Au10Update updates) {
        listener.dispatchUpdate(updates);
    }
}
