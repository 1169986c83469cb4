/*
 * Records the device screen to an MP4 file in a directory named by the start intent, running as a
 * foreground service. onStartCommand reads the projection result code and data, the target
 * directory and a ResultReceiver from the intent. It then runs prepareRecorder,
 * initMediaProjection and createVirtualDisplay in that order, because the virtual display renders
 * into the prepared recorder's surface. Start, error and finish events go back through that
 * ResultReceiver as Bundles, each sent with RESULT_OK. Stopping the service leads to onDestroy,
 * which tears down the display, recorder and projection before sending the finish bundle.
 */
package com.prinovo.sdk.service;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.core.PermissionChecker;

import java.util.Objects;

/**
 * <pre>
 * The LivenessRecordingService class records the screen of a liveness session into a video file.
 * It uses the 'ResultReceiver' passed in the start intent to report recording start, errors and completion back to the client.
 * </pre>
 */
public class LivenessRecordingService extends Service {
    public static final int NOTIFICATION_ID = 66;
    public static final String CALLBACK_EXTRA = "callback";
    private static final String TAG = "LivenessRecordingService";
    /**
     * Static so getOutputPath works without a reference to the running service. onStartCommand
     * sets it to the bare file name, and prepareRecorder then replaces it with the full .mp4 path.
     */
    private static String outputPath = "";
    private final int mode = 1;
    private final String baseFileName = RecordingConstants.VIDEO_FILE_NAME;
    private String filePath;
    private VirtualDisplay virtualDisplay;
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    /**
     * resultCode and projectionData hold the screen-capture consent result from the start intent,
     * and initMediaProjection hands both to getMediaProjection.
     */
    private int resultCode;
    private Intent projectionData;
    private Intent requestIntent;
    private int screenWidth;
    private int screenHeight;

    public static String getOutputPath() {
        return outputPath;
    }

    private void initMediaProjection() {
        // requireNonNull throws if the service is unavailable, and the caller's catch reports that
        // as a recording error.
        MediaProjectionManager projectionManager = (MediaProjectionManager) Objects.requireNonNull(
                getSystemService(MEDIA_PROJECTION_SERVICE)
        );
        mediaProjection = projectionManager.getMediaProjection(resultCode, projectionData);
    }

    private void prepareRecorder() throws Exception {
        boolean hasAudioPerm = PermissionChecker.hasPermission(this, Manifest.permission.RECORD_AUDIO);
        // For example, a filePath of /data/cache gives /data/cache/videoLivenessProof.mp4.
        outputPath = filePath + "/" + baseFileName + ".mp4";

        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs its sources set before setOutputFormat, and the encoders, size,
        // frame rate and output file set after it, so this order must be kept.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        // Without RECORD_AUDIO no audio source or encoder is set, so the file holds video only.
        if (hasAudioPerm) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }

        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // 512 * 1000 is 512,000 bits per second.
        mediaRecorder.setVideoEncodingBitRate(512 * 1000);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // The size matches the real screen pixels used for the virtual display, for example 1080
        // by 2340, so frames arrive without scaling.
        mediaRecorder.setVideoSize(screenWidth, screenHeight);
        mediaRecorder.setVideoFrameRate(18);
        if (hasAudioPerm) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }

        mediaRecorder.setOutputFile(outputPath);
        // prepare must succeed before createVirtualDisplay asks for the recorder's surface.
        mediaRecorder.prepare();
    }

    private void createVirtualDisplay() {
        // AUTO_MIRROR with a density of 1 mirrors the default display into the recorder's surface.
        // The null callback and handler mean no display state callbacks are delivered.
        virtualDisplay = mediaProjection.createVirtualDisplay(
                TAG,
                screenWidth,
                screenHeight,
                1,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(),
                null,
                null
        );
    }

    /**
     * Sends the MediaRecorder error type as text under the error key. RecordingManager's receiver
     * treats any non-null value there as a failure and stops the service.
     */
    private static void onRecorderError(Intent intent, MediaRecorder mr, int what, int extra) {
        ResultReceiver resultReceiver = intent.getParcelableExtra(CALLBACK_EXTRA);
        Bundle bundle = new Bundle();
        bundle.putString("error", "-1");
        bundle.putString(RecordingConstants.KEY_RECORDING_ERROR, String.valueOf(what));
        if (resultReceiver != null) {
            resultReceiver.send(Activity.RESULT_OK, bundle);
        }
    }

    /**
     * Runs after releaseResources, so the recorder is already reset and released when the client
     * is told. It does nothing if no start intent was ever stored.
     */
    private void sendRecordingOver() {
        if (requestIntent != null) {
            ResultReceiver resultReceiver = requestIntent.getParcelableExtra(CALLBACK_EXTRA);
            Bundle bundle = new Bundle();
            bundle.putString("recording over", "file address returned");
            if (resultReceiver != null) {
                resultReceiver.send(Activity.RESULT_OK, bundle);
            }
        }
    }

    /**
     * stopForeground(true) removes the notification. The display is released before the recorder
     * whose surface it draws into. Detaching the error listener first keeps reset and release from
     * reaching onRecorderError.
     */
    private void releaseResources() {
        stopForeground(true);
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    @Override
    public IBinder onBind(Intent i) {
        // Returning null means the service cannot be bound; it works only through startService.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
        sendRecordingOver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system recreates this sticky service after killing its
        // process, so the service stops at once.
        if (intent == null) {
            stopSelf();
            return START_STICKY_COMPATIBILITY;
        }
        // Kept so that onDestroy can reach the same ResultReceiver through sendRecordingOver.
        requestIntent = intent;

        // Falls back to RESULT_OK when the extra is missing.
        resultCode = intent.getIntExtra(RecordingConstants.EXTRA_RESULT_CODE, Activity.RESULT_OK);
        projectionData = intent.getParcelableExtra(RecordingConstants.EXTRA_INTENT_DATA);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Real metrics include the areas under the system bars, so the capture covers the whole
        // panel.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        filePath = intent.getStringExtra(RecordingConstants.EXTRA_PATH);
        outputPath = RecordingConstants.VIDEO_FILE_NAME;

        // From API 26 a notification needs a channel. IMPORTANCE_NONE and VISIBILITY_SECRET keep
        // it silent and off the lock screen. startForeground is called only when the notification
        // manager is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    RecordingConstants.CHANNEL_ID,
                    RecordingConstants.CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_NONE
            );
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);

                Notification notification = new Notification.Builder(getApplicationContext(), RecordingConstants.CHANNEL_ID)
                        .setOngoing(true)
                        .build();
                startForeground(NOTIFICATION_ID, notification);
            }
        } else {
            Notification notification = new Notification();
            startForeground(NOTIFICATION_ID, notification);
        }

        // Each stage has its own try, so a failure is reported with its stack trace and the
        // following stages still run.
        try {
            prepareRecorder();
        } catch (Exception e) {
            ResultReceiver rr = intent.getParcelableExtra(CALLBACK_EXTRA);
            Bundle b = new Bundle();
            b.putString(RecordingConstants.KEY_RECORDING_ERROR, Log.getStackTraceString(e));
            if (rr != null) {
                rr.send(Activity.RESULT_OK, b);
            }
        }

        try {
            initMediaProjection();
        } catch (Exception e) {
            ResultReceiver rr = intent.getParcelableExtra(CALLBACK_EXTRA);
            Bundle b = new Bundle();
            b.putString(RecordingConstants.KEY_RECORDING_ERROR, Log.getStackTraceString(e));
            if (rr != null) {
                rr.send(Activity.RESULT_OK, b);
            }
        }

        try {
            createVirtualDisplay();
        } catch (Exception e) {
            ResultReceiver rr = intent.getParcelableExtra(CALLBACK_EXTRA);
            Bundle b = new Bundle();
            b.putString(RecordingConstants.KEY_RECORDING_ERROR, Log.getStackTraceString(e));
            if (rr != null) {
                rr.send(Activity.RESULT_OK, b);
            }
        }

        // The lambda captures this start intent, so recorder errors reach the same ResultReceiver.
        mediaRecorder.setOnErrorListener((mediaRecorder, what, extra) -> onRecorderError(intent, mediaRecorder, what, extra));
        try {
            mediaRecorder.start();
            ResultReceiver rr = intent.getParcelableExtra(CALLBACK_EXTRA);
            Bundle b = new Bundle();
            // RecordingManager's receiver turns this key into listener.onRecordingStarted.
            b.putString(RecordingConstants.KEY_RECORDING_STARTED, "1");
            if (rr != null) {
                rr.send(Activity.RESULT_OK, b);
            }
        } catch (Exception e) {
            Logger2.logException(e);
            ResultReceiver rr = intent.getParcelableExtra(CALLBACK_EXTRA);
            Bundle b = new Bundle();
            b.putString(RecordingConstants.KEY_RECORDING_ERROR, "-1");
            // The second put under the same key replaces the "-1", so the bundle carries the stack
            // trace.
            b.putString(RecordingConstants.KEY_RECORDING_ERROR, Log.getStackTraceString(e));
            if (rr != null) {
                rr.send(Activity.RESULT_OK, b);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, and that
        // restart arrives with the null intent handled above.
        return START_STICKY;
    }
}
