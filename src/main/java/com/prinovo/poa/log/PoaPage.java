/*
 * Names the pages of the POA flow, each with a display label.
 */
package com.prinovo.poa.log;

public enum PoaPage {

    INTRO_PAGE("IntroPage"),
    ERROR("Error"),
    POA("POA"),
    POA_IMAGE_REVIEW("POAImageReview");

    final private String label;

    PoaPage(String label) {
        this.label = label;
    }

    /**
     * Looks up by exact constant name (such as POA_IMAGE_REVIEW), not by label; unknown names
     * throw IllegalArgumentException.
     */
    public static PoaPage fromName(String str) {
        return PoaPage.valueOf(str);
    }

    public final String getLabel() {
        return label;
    }
}
