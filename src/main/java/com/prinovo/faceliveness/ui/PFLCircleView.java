/*
 * Draws a circular face guide: a shaded overlay with a circular window, a ring tinted with the
 * current state color and, once the state is COMPLETED, a tinted check icon centered in the
 * circle. The margin around the circle is chosen once from the screen height in dp. Drawing
 * happens inside one offscreen layer with this class's own paint.
 */
package com.prinovo.faceliveness.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.prinovo.faceliveness.R;
import com.prinovo.sdk.ui.ResultIndicatorView;

import java.util.Objects;

public class PFLCircleView extends ResultIndicatorView {
    private static final int SMALL_MARGIN = 50;
    private static final int LARGE_MARGIN = 250;
    private static final int DENSITY_THRESHOLD = 700;

    private final int margin;
    private final PorterDuffXfermode srcOutMode2 = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    private final PorterDuffXfermode dstAtopMode2 = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
    private final Drawable fullCircle;
    private final Drawable pendingCircle;
    private final Drawable doneIcon;
    private final Paint paint2;
    private int lastColor = Integer.MIN_VALUE;

    public PFLCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Screens under 700 dp tall count as small and get the larger margin: 1920 px at density 3
        // is 640 dp, so margin is 250; 2340 px at density 2.625 is about 891 dp, so margin is 50.
        boolean isSmallDevice = metrics.heightPixels / metrics.density < DENSITY_THRESHOLD;

        margin = isSmallDevice ? LARGE_MARGIN : SMALL_MARGIN;

        paint2 = new Paint();

        fullCircle = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.au10_circle_full);

        doneIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.au10_ic_done);

        pendingCircle = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.circle_pending);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int dw = getWidth();
        int dh = getHeight();

        int id = canvas.saveLayer(0, 0, dw, dh, null, Canvas.ALL_SAVE_FLAG);

        Drawable pendingD = (Drawable) Objects.requireNonNull(pendingCircle);
        pendingD.setColorFilter(getStateColor(), PorterDuff.Mode.SRC_IN);

        double divider = margin / 6.0;

        // Each side of the circle shrinks by the drawable's intrinsic size over margin/6: a 200 px
        // drawable gives 200 / 41.67 ≈ 5 px with margin 250, and 200 / 8.33 = 24 px with margin
        // 50.
        int offsetX = (int) Math.round(pendingCircle.getIntrinsicWidth() / (double) divider);
        int offsetY = (int) Math.round(pendingCircle.getIntrinsicHeight()/ (double) divider);

        // x works out to about margin/2 + offsetX, which centers a bitmap of width dw - margin -
        // 2*offsetX. For dw 1080, margin 250 and offset 5, x = 540 - 415 + 5 = 130 and the circle
        // spans 130 to 950. y is margin/3 + offsetY/2, which puts the circle above the vertical
        // center.
        int x = (dw / 2) - (dw - margin) / 2 + offsetX;
        int y = (dh - (dh - margin)) / 3 + (offsetY / 2);

        Bitmap pendingBitmap = drawableToBitmap(
                pendingCircle,
                dw - margin - (2 * offsetX),
                dh - margin - (2 * offsetY));

        Bitmap fullBitmap = drawableToBitmap(
                fullCircle,
                dw - margin - (2 * offsetX),
                dh - margin - (2 * offsetY));

        Bitmap tmp = makeOverlayBitmap(getWidth(), getHeight(), lastColor);

        canvas.drawBitmap(fullBitmap, x, y, paint2);
        paint2.setXfermode(srcOutMode2);
        // SRC_OUT keeps the overlay only outside the full circle drawn just before, cutting a
        // circular window into it.
        canvas.drawBitmap(tmp, 0, 0, paint2);

        paint2.setXfermode(null);
        canvas.drawBitmap(pendingBitmap, x, y, paint2);

        paint2.setXfermode(dstAtopMode2);

        if (getState() == ResultState.COMPLETED) {
            Drawable doneD = (Drawable) Objects.requireNonNull(doneIcon);
            doneD.setColorFilter(getStateColor(), PorterDuff.Mode.SRC_IN);

            Bitmap doneBitmap = drawableToBitmap(doneIcon, doneIcon.getIntrinsicWidth(), doneIcon.getIntrinsicHeight());
            canvas.drawBitmap(
                    doneBitmap,
                    x + (pendingBitmap.getWidth() / 2) - (doneBitmap.getWidth() / 2),
                    y + (pendingBitmap.getHeight() / 2) - (doneBitmap.getHeight() / 2), paint2);

            paint2.setXfermode(srcOutMode2);
        }

        canvas.restoreToCount(id);
    }
}
