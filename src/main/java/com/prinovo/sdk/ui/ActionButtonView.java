/*
 * Draws a round action button with a state icon on top of it. In the constructor, three drawables
 * are stacked into one LayerDrawable and turned into a bitmap, and the check, refresh and disabled
 * icons are each turned into bitmaps. In onDraw, the icon for the current state is drawn first
 * into an offscreen layer. The paint is then switched to DST_OVER so that the button bitmap drawn
 * next lands behind the icon. setTint recolors the top layer and makes the button bitmap again,
 * and setState only stores the state and asks for a redraw.
 */
package com.prinovo.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prinovo.sdk.R;

public class ActionButtonView extends View {
    /**
     * DST_OVER keeps existing pixels on top and fills only behind them, which is what puts the
     * button under an icon already drawn in the layer.
     */
    private final PorterDuffXfermode overlayXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
    private final Paint paint = new Paint();
    private ButtonState state = ButtonState.CAPTURE;
    /**
     * This is the bitmap made from layeredDrawable. setTint replaces it, and every icon is
     * centered against its width and height, not the view's.
     */
    private Bitmap currentBitmap;
    private final Drawable buttonDrawable;
    private final Drawable layeredDrawable;
    private final Bitmap checkBitmap;
    private final Bitmap refreshBitmap;
    private final Bitmap disabledBitmap;

    public ActionButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Drawable firstbitmap = ContextCompat.getDrawable(context, R.drawable.au10_primary_glowing_edge);
        Drawable secondbitmap = ContextCompat.getDrawable(context, R.drawable.au10_primary_bg);
        buttonDrawable = ContextCompat.getDrawable(context, R.drawable.au10_ic_primary_btn);
        // LayerDrawable draws its layers in array order, so the glowing edge is at the bottom and
        // buttonDrawable is on top. This is why tinting buttonDrawable colors only the top layer.
        layeredDrawable = new LayerDrawable(new Drawable[]{firstbitmap, secondbitmap, buttonDrawable});
        Drawable checkDrawable = ContextCompat.getDrawable(context, R.drawable.au10_ic_check);
        Drawable refreshDrawable = ContextCompat.getDrawable(context, R.drawable.au10_ic_refresh);
        Drawable disabledDrawable = ContextCompat.getDrawable(context, R.drawable.au10_ic_disabled);
        // All the bitmaps are made only once, here. A later change to a drawable shows only after
        // setTint makes the button bitmap again.
        currentBitmap = drawableToBitmap(layeredDrawable); refreshBitmap = drawableToBitmap(refreshDrawable);
        checkBitmap = drawableToBitmap(checkDrawable); disabledBitmap = drawableToBitmap(disabledDrawable);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The separate layer makes DST_OVER blend only the icon and the button, not whatever is
        // already behind the view. restoreToCount then draws the layer back onto the canvas.
        super.onDraw(canvas); int count = canvas.saveLayer(0f, 0f, (float) getWidth(), (float) getHeight(), null, Canvas.ALL_SAVE_FLAG);
        if (state == ButtonState.APPROVE) {
            // For example, with a 200-pixel button and a 48-pixel icon, x = 100 - 24 = 76.
            float x = (currentBitmap.getWidth() / 2f) - (checkBitmap.getWidth() / 2f);
            float y = (currentBitmap.getHeight() / 2f) - (checkBitmap.getHeight() / 2f);
            // The xfermode is set after the icon is drawn, so the icon itself is drawn normally
            // and only the button draw that follows goes underneath.
            canvas.drawBitmap(checkBitmap, x, y, paint); paint.setXfermode(overlayXfermode);
        } else if (state == ButtonState.REFRESH) {
            float x = (currentBitmap.getWidth() / 2f) - (refreshBitmap.getWidth() / 2f);
            float y = (currentBitmap.getHeight() / 2f) - (refreshBitmap.getHeight() / 2f);
            canvas.drawBitmap(refreshBitmap, x, y, paint); paint.setXfermode(overlayXfermode);
        } else if (state == ButtonState.DISABLED) {
            float x = (currentBitmap.getWidth() / 2f) - (disabledBitmap.getWidth() / 2f);
            float y = (currentBitmap.getHeight() / 2f) - (disabledBitmap.getHeight() / 2f);
            canvas.drawBitmap(disabledBitmap, x, y, paint); paint.setXfermode(overlayXfermode);
        }
        // DISABLED shows only its icon, and HIDE draws nothing. CAPTURE and PROCESSING draw the
        // button alone, with a null xfermode.
        if (state != ButtonState.DISABLED && state != ButtonState.HIDE) canvas.drawBitmap(currentBitmap, 0f, 0f, paint);
        // The paint is a shared field, so its mode must be cleared or the next frame's icon would
        // also be drawn with DST_OVER.
        paint.setXfermode(null); canvas.restoreToCount(count);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes only from the layered drawable's intrinsic size, and the specs from the
        // parent are ignored.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(layeredDrawable.getIntrinsicWidth(), MeasureSpec.EXACTLY),
                             MeasureSpec.makeMeasureSpec(layeredDrawable.getIntrinsicHeight(), MeasureSpec.EXACTLY));
    }

    public void setTint(int color) {
        // A color of 0 keeps the current filter. SRC_IN keeps the layer's alpha shape but replaces
        // its color.
        if (color != 0) buttonDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // Each call on the LayerDrawable makes a new bitmap, so the old one is recycled before it
        // is replaced.
        currentBitmap.recycle(); currentBitmap = drawableToBitmap(layeredDrawable); invalidate();
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        // A drawable that reports no intrinsic size gives a non-positive width or height, and
        // createBitmap then throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public enum ButtonState { CAPTURE, REFRESH, APPROVE, DISABLED, PROCESSING, HIDE }

    public void setState(ButtonState state) {
        this.state = state;
        invalidate();
    }

    public ButtonState getState() {
        return state;
    }
}
