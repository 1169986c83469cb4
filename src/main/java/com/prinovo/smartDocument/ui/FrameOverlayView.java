/*
 * Draws the capture frame over the camera view. The area around the frame is dimmed, the frame
 * outline is tinted with the current result state's colour, and the ID-side image from the
 * MediaSource is drawn inside it. Each draw also records the frame's rectangle in bounds for
 * callers of getBounds. A MediaSource must be set before the first draw.
 */
package com.prinovo.smartDocument.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.prinovo.sdk.ui.MediaSource;
import com.prinovo.sdk.ui.ResultIndicatorView;
import com.prinovo.smartDocument.R;

import java.util.Objects;

public class FrameOverlayView extends ResultIndicatorView {
    private MediaSource mediaSource;
    /**
     * Filled on each onDraw with the frame's screen rectangle, and all zeros before the first
     * draw. getBounds returns this same instance, so a caller sees later updates.
     */
    private final Rect bounds = new Rect();
    private boolean faded = false;
    private boolean showIcon = true;
    /**
     * The ID image is inset by this much on each side, so it is 20 px narrower than its intrinsic
     * width.
     */
    private final static int PADDING_PX = 10;

    public FrameOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaSource(MediaSource source) {
        mediaSource = source;
    }

    public void setShowIcon(boolean isShowIcon) {
        showIcon = isShowIcon;
        invalidate();
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public Rect getBounds() {
        return bounds;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int LAYER_FLAGS = Canvas.ALL_SAVE_FLAG;
        int w = getWidth();
        int h = getHeight();
        // Draws into an offscreen layer, so the xfermodes below blend only with this view's
        // drawing. restoreToCount then composites the layer back.
        int saved = canvas.saveLayer(0, 0, w, h, null,
                LAYER_FLAGS);
        Drawable pendingFrame = Objects.requireNonNull(
                androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.au10_sdc_frame_pending));
        pendingFrame.setColorFilter(getStateColor(), PorterDuff.Mode.SRC_IN);
        Drawable frameBg = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.au10_sdc_frame_bg);
        Drawable id = androidx.core.content.ContextCompat.getDrawable(getContext(), mediaSource.getImageRes());
        // mutate() gives this drawable its own state, so the alpha change doesn't leak into other
        // users of the same resource. setFaded doesn't invalidate, so it shows at the next draw.
        if(faded) {
            id.mutate().setAlpha(100);
        }
        int newWidth = id.getIntrinsicWidth() - PADDING_PX * 2;

        // Example: an intrinsic width of 300 gives newWidth 280 and a scale of about 0.933, so a
        // 200 px tall image becomes 186 px tall.
        float scale = (float) newWidth / id.getIntrinsicWidth();

        int startX = w / 2 - pendingFrame.getIntrinsicWidth() / 2;
        // The frame is centred horizontally and placed a third of the way into the spare height.
        // For example, h 1200 and a frame height of 600 give startY 200.
        int startY = (h - pendingFrame.getIntrinsicHeight()) / 3;
        int idPaddingLeft = w / 2 - id.getIntrinsicWidth() / 2 + PADDING_PX;
        // Centres the scaled image vertically inside the frame. The horizontal offset above
        // already centres it, since the image is 2 × PADDING_PX narrower.
        int idPaddingTop = ((pendingFrame.getIntrinsicHeight() - (int) (id.getIntrinsicHeight() * scale)) / 2) + startY;
        Bitmap pendingBitmap = drawableToBitmap(pendingFrame);
        Bitmap bgBitmap = drawableToBitmap(frameBg);
        Bitmap idBitmap = drawableToBitmap(id, newWidth, (int) (id.getIntrinsicHeight() * scale));
        // A full-view overlay of half-alpha black.
        Bitmap maskBitmap = makeOverlayBitmap(getWidth(), getHeight(), 0x80000000);
        bounds.left = startX;
        bounds.right = startX + pendingFrame.getIntrinsicWidth();
        bounds.top = startY;
        bounds.bottom = startY + pendingFrame.getIntrinsicHeight();
        canvas.drawBitmap(bgBitmap, startX, startY, paint);
        paint.setXfermode(srcOutMode);
        // SRC_OUT keeps the mask only where the layer is still transparent, so the region covered
        // by the frame background stays undimmed.
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        paint.setXfermode(null);
        canvas.drawBitmap(pendingBitmap, startX, startY, paint);
        paint.setXfermode(dstAtopMode);
        // The ID image is hidden once the state is GOOD, or when setShowIcon(false) was called.
        if(getState()!= ResultState.GOOD && showIcon) {
            canvas.drawBitmap(idBitmap, idPaddingLeft, idPaddingTop, paint);
        }

        canvas.restoreToCount(saved);
    }

    public void setFaded(boolean isFaded) {
        faded = isFaded;
    }
}
