/*
 * Draws a helmet-shaped face guide: a shaded overlay with the frame shape cut out, a frame tinted
 * with the current state color, and a head outline shown until the state is GOOD, all composed in
 * one offscreen layer.
 */
package com.prinovo.faceliveness.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.prinovo.faceliveness.R;
import com.prinovo.sdk.ui.ResultIndicatorView;

import java.util.Objects;

public final class HelmetFrameView extends ResultIndicatorView {
    /**
     * Inset of the frame bitmaps, which are 100 px smaller than the view, so 50 leaves an equal
     * border on each side: a 1080x1920 view gets a 980x1820 frame at (50, 50).
     */
    private static final int FRAME_OFFSET = 50;
    public static final Companion Companion = new Companion();

    public HelmetFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable frameDrawable;
        super.onDraw(canvas);
        int left = (int) 0;
        int top = (int) 0;
        int right = (int) getWidth();
        int bottom = (int) getHeight();
        // The layer keeps the SRC_OUT and DST_ATOP draws below blending only with what this method
        // draws, not with anything behind the view; restoreToCount composites it back.
        int saveCount = canvas.saveLayer(left, top, right, bottom, null, Canvas.ALL_SAVE_FLAG);
        Context context = getContext();
        int frameResId = R.drawable.au10_helmet_frame;
        Drawable helmetFrame = androidx.core.content.ContextCompat.getDrawable(context, frameResId);
        Objects.requireNonNull(helmetFrame);
        Context context2 = getContext();
        Drawable frameBackground = androidx.core.content.ContextCompat.getDrawable(context2, R.drawable.au10_helmet_frame_bg);
        Context context3 = getContext();
        Drawable helmetOutline = androidx.core.content.ContextCompat.getDrawable(context3, R.drawable.au10_helmet_outline);
        frameDrawable = helmetFrame;
        helmetFrame.setColorFilter(getStateColor(), PorterDuff.Mode.SRC_IN);
        float centerX = (getWidth() / 2) - (helmetOutline.getIntrinsicWidth() / 2.0f);
        Bitmap mainFrameBitmap = drawableToBitmap(frameDrawable, getWidth() - 100, getHeight() - 100);
        Objects.requireNonNull(frameBackground);
        Bitmap backgroundFrameBitmap = drawableToBitmap(frameBackground, getWidth() - 100, getHeight() - 100);
        Bitmap frameDrawable2 = drawableToBitmap(helmetOutline);
        // overlay with the default for its third argument
        Bitmap bitmap = ResultIndicatorView.makeOverlayBitmap$default(this, (int) getWidth(), (int) getHeight(), 0, 4, null);
        canvas.drawBitmap(backgroundFrameBitmap, FRAME_OFFSET, FRAME_OFFSET, paint);
        // With SRC_OUT the overlay survives only where the background frame left the layer empty,
        // so the frame shape becomes a clear window.
        paint.setXfermode(srcOutMode);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        canvas.drawBitmap(mainFrameBitmap, 50.0f, FRAME_OFFSET, paint);
        paint.setXfermode(dstAtopMode);
        // The outline is blended in with DST_ATOP at a fixed 150 px from the top until the state
        // is GOOD.
        if (getState() != ResultIndicatorView.ResultState.GOOD) {
            canvas.drawBitmap(frameDrawable2, centerX, 150.0f, paint);
        }
        canvas.restoreToCount(saveCount);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
