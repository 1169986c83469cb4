/*
 * Specialises the smart-document capture session for POA. Most lifecycle overrides only defer to
 * the superclass, while this class supplies POA frames and results, lengthens the session limit by
 * a fixed post-capture delay, and turns progress reports into session errors. After the superclass
 * records a frame result, the frame's id status is remapped, and isFrameSizeValid accepts a frame
 * only on the remapped status. cancelPendingTasks logs a manual capture and then takes the
 * picture, while stopSession and release finish or destroy the session.
 */
package com.prinovo.poa.session;

import android.content.Context;
import android.graphics.Rect;
import android.util.Size;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.prinovo.poa.PoaFeatureSessionFrame;
import com.prinovo.poa.PoaResult;
import com.prinovo.poa.log.PoaEventLogger;
import com.prinovo.sdk.analytics.LogEvent;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.logging.LogConfig;
import com.prinovo.sdk.commons.ResultInfo;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.ExtendedSessionError;
import com.prinovo.sdk.protocol.ResultListener;
import com.prinovo.smartDocument.SmartDocumentFeatureSessionFrame;
import com.prinovo.smartDocument.SmartDocumentResult;
import com.prinovo.smartDocument.model.SmartDocumentSession;

import org.json.JSONException;
import org.json.JSONObject;

public final class PoaFeature extends SmartDocumentSession {

    private int attempts;
    private boolean captured;

    public static final Companion Companion = new Companion();

    /**
     * Post-capture delay in milliseconds, returned by getPostCaptureDelay and therefore added to
     * the session limit.
     */
    public static final long TIMEOUT_MS = 1500L;

    public PoaFeature(Context context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
    }

    @Override
    public void startSession(JSONObject params, ResultListener sessionToFeature, ViewGroup viewGroup) throws Exception {
        super.startSession(params, sessionToFeature, viewGroup);
    }

    @Override
    public void destroySession() {
        super.destroySession();
        // Written only after the superclass teardown returns; if that teardown throws, no
        // completion event is logged.
        Logger2.log(new LogEvent("a", "Destroy procedure complete"));
    }

    @Override
    public void finishSession() {
        super.finishSession();
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public LogConfig.LogCategory getFeatureType() {
        return LogConfig.LogCategory.POA;
    }

    @Override
    public long getSessionLimit() {
        // The superclass limit plus the 1500 ms delay: for example, a superclass limit of 60000 ms
        // yields 61500 ms.
        return super.getSessionLimit() + getPostCaptureDelay();
    }

    public final void reportSession() {
        PoaEventLogger.INSTANCE.logManualCapture();
    }

    @Override
    public void onFrameRejected(Au10Update captureFrameUpdate) {
        super.onFrameRejected(captureFrameUpdate);
    }

    @Override
    public SmartDocumentResult toResult(Au10Update frame) {
        // Uses the one-argument PoaResult constructor, unlike newResult, which also passes the
        // isFinal flag.
        return new PoaResult(frame);
    }

    @Override
    public void onProgress(ResultInfo sourceError) {
        // Every progress report becomes an error that carries only the report's label, so callers
        // see it through their error callback, not as progress.
        notifyError(new ExtendedSessionError(sourceError.getLabel()));
    }

    @Override
    public void onFrameAccepted(Au10Update captureFrameUpdate) {
        super.onFrameAccepted(captureFrameUpdate);
    }

    @Override
    public void setFrameResult(SmartDocumentFeatureSessionFrame frame, String result, float x, float y, Rect rect, float width, float height) throws JSONException {
        super.setFrameResult(frame, result, x, y, rect, width, height);
        // The checks run in this order on the status the superclass just set, so 1 becomes 2, and
        // 3 becomes 1 and stays 1 because the first check has already run; other values are left
        // unchanged.
        if (frame.getIdStatus() == 1) {
            frame.setIdStatus(2);
        }
        if (frame.getIdStatus() == 3) {
            frame.setIdStatus(1);
        }
    }

    @Override
    public boolean isFrameSizeValid(SmartDocumentFeatureSessionFrame result, Size captureFrameSize) {
        // The capture size is ignored. Once setFrameResult has run, a status of 1 can only come
        // from an incoming 3.
        return result.getIdStatus() == 1;
    }

    @Override
    public SmartDocumentFeatureSessionFrame newFrame(Au10Update frame) {
        return new PoaFeatureSessionFrame(frame);
    }

    @Override
    public SmartDocumentResult newResult(Au10Update frame, boolean isFinal) {
        return new PoaResult(frame, isFinal);
    }

    @Override
    public long getPostCaptureDelay() {
        return TIMEOUT_MS;
    }

    public final void cancelPendingTasks() {
        // The manual-capture event is logged before the capture is triggered, so it is recorded
        // even if the capture call throws.
        reportSession();
        setAutoCaptureEnabled(false);
    }

    /** Takes the picture now; false marks the capture as manual (see onCapture). */
    public final void setAutoCaptureEnabled(boolean automatic) {
        onCapture(automatic);
    }

    /** Stops the running session (camera, timers and pending requests). */
    public final void stopSession() {
        finishSession();
    }

    /** Tears the session down for good. */
    public final void release() {
        destroySession();
    }

    /** Evaluates one supplied image instead of the camera; the same as startWith. */
    public final void startSession(Au10Update image, JSONObject options, ResultListener handler) {
        startWith(image, options, handler);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
