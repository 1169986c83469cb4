/*
 * Event names, each holding the label string that SdcEventReporter sends as a record's event
 * field.
 */
package com.prinovo.smartDocument.analytics;

public enum SdcEventType {
    PAGE_LOADED("PageLoaded"),
    SESSION_START("SessionStart"),
    CAMERA_TIMEOUT("6001"),
    CLICK_START("ClickStart"),
    CLICK_CANCEL("ClickCancel"),
    APPROVE("Approve"),
    REFRESH("Refresh"),
    RETRY("Retry"),
    UPLOAD("Upload"),
    MANUAL_CAPTURE("ManualCapture"),
    AUTO_CAPTURE("AutoCapture"),
    USER_CANCEL("UserCancel"),
    SENT_TO_DOC_REPLAY("DocReplay");

    private final String label;

    private SdcEventType(String str) {
        this.label = str;
    }

    /**
     * Returns the label from the constant's declaration rather than name(), so constant names can
     * change without changing what is logged.
     */
    public final String getLabel() {
        return this.label;
    }
}
