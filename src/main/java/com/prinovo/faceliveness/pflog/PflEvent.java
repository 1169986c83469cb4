/*
 * Fixed set of liveness-flow event kinds, each carrying the label string that PflLogger writes as
 * an entry's action. fromName matches constant names, not labels, and throws
 * IllegalArgumentException for an unknown name.
 */
package com.prinovo.faceliveness.pflog;

public enum PflEvent {
    PAGE_LOADED("PageLoaded"),
    SESSION_START("SessionStart"),
    CAMERA_TIMEOUT("6001"),
    REFRESH("Refresh"),
    RETRY("Retry"),
    VALIDATE("Validate"),
    CLICK_START("ClickStart"),
    CLICK_CANCEL("ClickCancel"),
    MANUAL_CAPTURE("ManualCapture"),
    AUTO_CAPTURE("AutoCapture"),
    LIVENESS_PASS("LivenessPass"),
    LIVENESS_FAIL("LivenessFail"),
    USER_CANCEL("UserCancel");

    private final String label;

    PflEvent(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public static PflEvent[] getValues() {
        return PflEvent.values();
    }

    public static PflEvent fromName(String name) {
        return PflEvent.valueOf(name);
    }
}
