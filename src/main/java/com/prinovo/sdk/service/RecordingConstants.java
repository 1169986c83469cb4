package com.prinovo.sdk.service;

/**
 * <pre>
 * It encapsulates all the necessary constants used throughout the video recording process.
 * </pre>
 */
public class RecordingConstants {
    // Intent extras
    public static final String EXTRA_RESULT_CODE = "resultCode";
    /**
     * Start-intent extras: RecordingManager writes them and LivenessRecordingService reads them by
     * these exact keys.
     */
    public static final String EXTRA_INTENT_DATA = "intentData";
    public static final String EXTRA_PATH = "pathToFile";
    public static final String EXTRA_VIDEO_URI = "livenessVideoUri";

    // Result receiver keys
    public static final String KEY_RECORDING_STARTED = "onRecordingStarted";
    /**
     * Bundle keys sent back through the ResultReceiver. The manager checks error first, then over,
     * then started.
     */
    public static final String KEY_RECORDING_OVER = "onRecordingOver";
    public static final String KEY_RECORDING_ERROR = "reasonOfRecordingError";

    // File constants
    public static final String VIDEO_FILE_NAME = "videoLivenessProof";
    // Notification channel
    public static final String CHANNEL_ID = "chIdAu10";
    public static final String CHANNEL_NAME = "livenessRecordingChannel";

}
