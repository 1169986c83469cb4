/*
 * Draws a framed indicator on top of what ResultIndicatorView draws. On each draw it tints the
 * frame drawable with the current state color and rasterises both the frame and its background,
 * inset 50 px on every side. It then composites them with the superclass's overlay bitmap inside
 * an offscreen layer.
 */
package com.prinovo.poa.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.prinovo.sdk.ui.ResultIndicatorView;
import com.prinovo.smartDocument.R;

import androidx.core.content.ContextCompat;

public final class PoaFrameView extends ResultIndicatorView {

    public static final Companion Companion = new Companion();

    private static final int FRAME_INSET = 50;

    public PoaFrameView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0, 12, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // An offscreen layer keeps the transfer modes below from blending with content outside it;
        // restoreToCount composites the layer back.
        int layer = canvas.saveLayer(0.0f, 0.0f, (float) width, (float) height, null, 31);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.au10_poa_frame);
        // SRC_IN keeps the drawable's shape but fills it entirely with the state color.
        drawable.setColorFilter(getStateColor(), PorterDuff.Mode.SRC_IN);
        Drawable drawable2 = ContextCompat.getDrawable(getContext(), R.drawable.au10_poa_frame_bg);
        // Each bitmap is (width − 100) × (height − 100) and is drawn at (50, 50); a 1080 × 1920
        // view gives a 980 × 1820 frame with a 50 px margin on every side.
        Bitmap drawableToBitmap = drawableToBitmap(drawable, width - 100, height - 100);
        Bitmap drawableToBitmap2 = drawableToBitmap(drawable2, width - 100, height - 100);
        Bitmap makeOverlayBitmap$default = ResultIndicatorView.makeOverlayBitmap$default(this, getWidth(), getHeight(), 0, 4, null);
        // Order matters here: the background goes down first, and the overlay is drawn over it
        // with srcOutMode. The mode is then reset so that the tinted frame draws with normal
        // blending.
        canvas.drawBitmap(drawableToBitmap2, 50.0f, 50.0f, paint);
        paint.setXfermode(srcOutMode);
        canvas.drawBitmap(makeOverlayBitmap$default, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        canvas.drawBitmap(drawableToBitmap, 50.0f, 50.0f, paint);
        paint.setXfermode(dstAtopMode);
        canvas.restoreToCount(layer);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
