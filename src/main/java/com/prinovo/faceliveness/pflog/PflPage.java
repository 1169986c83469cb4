/*
 * Screens of the liveness flow, whose labels PflLogger writes as an entry's category. fromName
 * matches constant names, not labels.
 */
package com.prinovo.faceliveness.pflog;

public enum PflPage {
    INTRO_PAGE("IntroPage"),
    ERROR("Error"),
    PFL("PFL"),
    PFL_IMAGE_REVIEW("PFLImageReview");

    private final String label;

    PflPage(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public static PflPage[] getValues() {
        return PflPage.values();
    }

    public static PflPage fromName(String name) {
        return PflPage.valueOf(name);
    }
}
