/*
 * Screen names for SDC records; SdcEventReporter picks one from the side flag and the screen, and
 * sends its label.
 */
package com.prinovo.smartDocument.analytics;

public enum SdcPageType {
    INTRO_PAGE_FRONT("IntroPageFront"),
    INTRO_PAGE_BACK("IntroPageBack"),
    ERROR("Error"),
    SDC_FRONT("SDCFront"),
    SDC_FRONT_IMAGE_REVIEW("SDCFrontImageReview"),
    SDC_BACK("SDCBack"),
    SDC_BACK_IMAGE_REVIEW("SDCBackImageReview");

    private final String label;

    private SdcPageType(String str) {
        this.label = str;
    }

    public final String getLabel() {
        return this.label;
    }
}
