package com.prinovo.sdk.ui;

/**
 * What a capture step shows of the document side being scanned: the outline image and the title.
 */
public abstract class MediaSource {
    public abstract int getImageRes();

    public abstract int getTitleRes();

    /** The title's string resource, for TextView.setText. */
    public int getTitle() {
        return getTitleRes();
    }
}
