package com.prinovo.sdk.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.prinovo.sdk.commons.ZeroTypeImageFile;
import com.prinovo.sdk.core.CacheFiles;

import java.lang.ref.WeakReference;

/**
 * <pre>
 * RecordingManager is a class that manages the recording session for liveness checks.
 * It provides methods to start, stop, and release resources for the recording service.
 * The class is designed to be used with a Context and a RecordingCallback.
 * The callback is used to notify the caller of recording events such as start, stop, and errors.
 * The Context is held through a WeakReference.
 * </pre>
 */
public class RecordingManager implements RecordingControl {
    /**
     * Set when the service reports an error. Public so callers can read it after a session.
     */
    public boolean hasError = false;
    public Intent serviceIntent;
    private boolean enabled = true;
    private final WeakReference<Context> contextRef;
    private RecordingCallback listener;
    private int resultCode;
    private Intent projectionData;

    /**
     * Sets the event listener for the session.
     * @param context - The context in which the session runs.
     * @param listener - The event listener to be notified of session events.
     */
    public RecordingManager(Context context, RecordingCallback listener) {
        // Only the application context is held, and weakly, so no activity is retained. After
        // release() the methods that use the context get null.
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.listener = listener;
    }

    /**
     * Starts the recording session.
     */
    public void start() {
        // setProjectionData should come first; otherwise the service receives null projection data
        // and a result code of 0.
        if (!enabled) {
            // Skip recording if it is disabled.
            return;
        }
        startRecording(projectionData);
        updateRecordingState(true);
    }

    /**
     * Stops the recording session.
     */
    public void stop() {
        // Does nothing after release(), because the context reference is cleared.
        if (!enabled || contextRef.get() == null) {
            // Skip stopping if recording is disabled or the context has been cleared.
            return;
        }
        updateRecordingState(false);
        Intent serviceIntent = new Intent(contextRef.get(), LivenessRecordingService.class);
        contextRef.get().stopService(serviceIntent);
    }

    /**
     * Releases any resources held by the recording manager.
     */
    public void release() {
        contextRef.clear();
        listener = null;
    }

    /**
     * Sets the projection data and result code for the recording session.
     */
    public void setProjectionData(Intent projectionData, int resultCode) {
        this.resultCode = resultCode;
        this.projectionData = projectionData;
    }

    /**
     * Gets the path where the output files are stored.
     */
    public String getOutputPath() {
        // Reads the service's static path, so it still holds the latest recording's path after the
        // service stops, or only the bare file name if preparing failed.
        return LivenessRecordingService.getOutputPath();
    }

    /**
     * Updates the recording state based on the given status.
     *
     * @param isRecording The current status of the recording session.
     */
    private void updateRecordingState(Boolean isRecording) {
        applyRecordingState(isRecording);
    }

    /**
     * Initializes and starts the recording session with the given context and MediaProjection data.
     *
     * @param projectionData The MediaProjection data used for screen captures.
     */
    private void startRecording(Intent projectionData) {
        try {
            ZeroTypeImageFile videoFile = (ZeroTypeImageFile) CacheFiles.createVideoFile(CacheFiles.getCacheDirPath(contextRef.get()));
            videoFile.deleteOnExit();
            serviceIntent = new Intent(contextRef.get(), LivenessRecordingService.class);
            serviceIntent.putExtra(RecordingConstants.EXTRA_RESULT_CODE, resultCode);
            serviceIntent.putExtra(RecordingConstants.EXTRA_INTENT_DATA, projectionData);
            serviceIntent.putExtra(RecordingConstants.EXTRA_PATH, CacheFiles.getCacheDirPath(contextRef.get()));
            // new Handler() binds to the calling thread's looper, so start() must run on a looper
            // thread; results are delivered on that thread.
            serviceIntent.putExtra(LivenessRecordingService.CALLBACK_EXTRA, new ResultReceiver(new Handler()) {
                @Override
                public void onReceiveResult(int resultCode, Bundle resultData) {
                    super.onReceiveResult(resultCode, resultData);
                    if (resultCode == Activity.RESULT_OK) {
                        String errorMsg = resultData.getString(RecordingConstants.KEY_RECORDING_ERROR);
                        String recordingOver = resultData.getString(RecordingConstants.KEY_RECORDING_OVER);
                        String recordingStarted = resultData.getString(RecordingConstants.KEY_RECORDING_STARTED);

                        // An error takes precedence over the other keys in the same bundle. After
                        // reporting, the service is stopped, and any failure to stop is ignored.
                        if (errorMsg != null) {
                            hasError = true;
                            if (listener != null) {
                                listener.onRecordingError(100, errorMsg);
                            }
                            try {
                                Intent serviceIntent = new Intent(contextRef.get(), LivenessRecordingService.class);
                                contextRef.get().stopService(serviceIntent);
                            } catch (Exception ignored) {
                            }
                        } else if (recordingOver != null) {
                            hasError = false;
                        } else if (recordingStarted != null) {
                            if (listener != null) {
                                listener.onRecordingStarted();
                            }
                        }
                    }
                }
            });
            contextRef.get().startService(serviceIntent);
        } catch (Exception e) {
            // Failures while building or starting the service intent report code 0, distinct from
            // the 100 used for errors the service reports.
            RecordingCallback listener = this.listener;
            listener.onRecordingError(0, Log.getStackTraceString(e));
        }
    }

    /**
     * Has no effect.
     *
     * @param enabled Indicates if recording is in progress or not.
     */
    private void applyRecordingState(boolean enabled) {
    }

    /**
     * Called when recording is stopped.
     */
    @Override
    public void onRecordingStopped() {
        // The callback goes out only while recording is enabled.
        if (!enabled) {
            // Skip stopping if recording is disabled.
            return;
        }
        listener.onRecordingEnded();
    }

    /**
     * Sets whether recording is enabled or not.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
