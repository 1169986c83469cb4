/*
 * Supplies the back-of-ID drawable and title string resources. FrameOverlayView uses the image to
 * show which side to capture.
 */
package com.prinovo.smartDocument.ui;

import com.prinovo.sdk.ui.MediaSource;
import com.prinovo.smartDocument.R;

public class BackMediaSource extends MediaSource {

    @Override
    public int getImageRes() {
        return R.drawable.au10_id_back_view;
    }

    @Override
    public int getTitleRes() {
        return R.string.au10_sdc_title_back;
    }
}
