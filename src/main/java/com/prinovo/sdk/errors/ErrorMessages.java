/*
 * Holds fixed message texts, grouped into permission prompts and error texts. Most error texts
 * begin with the same prefix as an SdkErrorType message, such as "Session error: " for
 * SESSION_ERROR. PermissionType repeats the permission texts as literals rather than referencing
 * these constants, so changing one side alone makes the two disagree.
 */
package com.prinovo.sdk.errors;

public class ErrorMessages {
    /**
     * These equal the descriptions of PermissionType's NFC, CAMERA and LOCATION entries.
     */
    public static class PermissionText {
        public static final String NFC_PERMISSION_REQUIRED = "Permission required: NFC scanner";
        public static final String CAMERA_PERMISSION_REQUIRED = "Permission required: Camera";
        public static final String LOCATION_PERMISSION_REQUIRED = "Permission required: Location";
    }

    public static class ErrorText {
        public static final String PERMISSION_NOT_GRANTED_BY_USER = "Permission required: User did not grant the permissions required by this feature";
        /**
         * These three texts have no category prefix and equal PermissionType's failure messages.
         */
        public static final String NFC_PERMISSION_NOT_GRANTED = "NFC permission not granted";
        public static final String CAMERA_PERMISSION_NOT_GRANTED = "Camera permission not granted";
        public static final String LOCATION_PERMISSION_NOT_GRANTED = "Location permission not granted";

        public static final String DATA_EXTRACTION_INCOMPLETE = "Error occurred: Couldn't extract all required data";
        public static final String PARSING_SESSION_RESULT = "Parsing issue: Session result";
        /**
         * Its "General Error: " prefix matches no SdkErrorType message.
         */
        public static final String CARD_SERVICE_ERROR = "General Error: CardService";
        public static final String DEVICE_CAPABILITY_HARDWARE = "Device capability issue: Device hardware does not meet feature hardware requirements";

        public static final String FEATURE_ALREADY_UPLOADED = "Session error: Feature products were already uploaded";

        public static final String IMAGE_LOAD_FAILED = "Corrupt data: Cannot load image";
        public static final String IMAGE_PARSE_FAILED = "Corrupt data: Cannot parse image";



        public static final String RETRIES_EXHAUSTED = "Session error: User exhausted the defined amount of retries";

        public static final String FEATURE_NOT_LICENSED = "Error occurred: Feature is not licensed";
        public static final String FEATURE_NOT_READY = "Error occurred: Feature is not ready";
        public static final String TAG_READ_FAILED = "Error occurred: Cannot read tag";
        /**
         * SessionManager.onTimeout sends this text with SESSION_ERROR's code, 9100.
         */
        public static final String SESSION_TIMED_OUT = "Session error: Session timed out";
        public static final String SESSION_START_FAILED = "Session error: Cannot start session";
        public static final String SESSION_EXPIRED = "Session error: Session expired";
        public static final String NO_MORE_TRIES="Session error: No more tries";
        public static final String CORE_NOT_PREPARED = "Error occurred: Core is not prepared";

        /**
         * Used by SessionManager.isViewAttached, where the error's message holds the same text
         * without the prefix.
         */
        public static final String VIEW_NOT_ATTACHED = "Session error: View must be attached to window when starting a session";

    }
}
