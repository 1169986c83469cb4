/*
 * A view that holds a ResultState and gives it a color from the active Au10Theme palette. It also
 * has helpers that turn a drawable into a bitmap, optionally resized, and that fill a bitmap with
 * one color. The shorter constructors all go through the synthetic mask constructor to the
 * four-argument one, which loads default success and error colors from resources. setState stores
 * the new state and calls invalidate.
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
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prinovo.sdk.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class ResultIndicatorView extends View {
    public final PorterDuffXfermode srcOutMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    public final PorterDuffXfermode dstAtopMode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
    public final Paint paint = new Paint();
    /**
     * The view starts as PENDING, which getStateColor maps to -1, that is 0xFFFFFFFF, opaque
     * white.
     */
    private ResultState state = ResultState.PENDING;

    private int successColor;
    private int errorColor;

    public ResultIndicatorView(Context context) {
        // Mask bits 2, 4 and 8 default attrs, defStyleAttr and defStyleRes. So 14 defaults all
        // three, 12 keeps attrs, and 8 defaults only defStyleRes.
        this(context, null, 0, 0, 14, null);
    }

    public ResultIndicatorView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 0, 12, null);
    }

    public ResultIndicatorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0, 8, null);
    }

    public final ResultState getState() {
        return this.state;
    }

    public final void setSuccessColor(int color) {
        this.successColor = color;
    }

    public final void setErrorColor(int color) {
        this.errorColor = color;
    }

    public ResultIndicatorView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        // These resource colors are only defaults, and setSuccessColor and setErrorColor overwrite
        // them. getStateColor reads the theme, not these fields.
        this.successColor = ContextCompat.getColor(context, R.color.au10_success);
        this.errorColor = ContextCompat.getColor(context, R.color.au10_error);
    }

    public final void setState(ResultState resultState) {
        this.state = resultState;
        invalidate();
    }

    /**
     * The theme is read on each call, so the color follows dark mode. COMPLETED and GOOD both use
     * the success color.
     */
    public final int getStateColor() {
        int color;
        switch (this.state) {
            case COMPLETED:
            case GOOD:
                color = Au10Theme.Companion.getSuccessColor();
                break;
            case ERROR:
                color = Au10Theme.Companion.getFailColor();
                break;
            case PENDING:
                color = -1;
                break;
            // The default branch is not reached for the four current constants. A new ResultState
            // without its own case would throw here.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return color;
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        return drawableToBitmap(drawable, 0, 0);
    }

    /**
     * Mask bit 2 sets width to 0 and bit 4 sets height to 0, and 0 means the intrinsic size. A
     * non-null obj throws.
     */
    public static Bitmap drawableToBitmap(ResultIndicatorView resultIndicatorView, Drawable drawable, int width, int height, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: drawableToBitmap");
        }
        if ((mask & 2) != 0) {
            width = 0;
        }
        if ((mask & 4) != 0) {
            height = 0;
        }
        return resultIndicatorView.drawableToBitmap(drawable, width, height);
    }

    public final Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // A BitmapDrawable returns its own bitmap, and width and height are ignored.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return bitmap;
        }
        float intrinsicWidth = drawable.getIntrinsicWidth();
        float intrinsicHeight = drawable.getIntrinsicHeight();
        // A non-positive target size keeps the drawable's intrinsic size
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap((int) ((width > 0 ? width / intrinsicWidth : 1.0f) * intrinsicWidth), (int) ((height > 0 ? height / intrinsicHeight : 1.0f) * intrinsicHeight), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmapCreateBitmap;
    }

    public static Bitmap makeOverlayBitmap(ResultIndicatorView resultIndicatorView, int width, int height, int color, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: makeOverlayBitmap");
        }
        // When bit 4 is set, the color becomes Integer.MIN_VALUE, which is 0x80000000: black at
        // alpha 0x80, about half opacity.
        if ((mask & 4) != 0) {
            color = Integer.MIN_VALUE;
        }
        return resultIndicatorView.makeOverlayBitmap(width, height, color);
    }

    /** The name the Kotlin compiler gives the default-argument bridge; same as the static makeOverlayBitmap. */
    public static Bitmap makeOverlayBitmap$default(ResultIndicatorView resultIndicatorView, int width, int height, int color, int mask, Object obj) {
        return makeOverlayBitmap(resultIndicatorView, width, height, color, mask, obj);
    }

    /**
     * The rectangle covers the whole bitmap, so every pixel gets the one color. width and height
     * must be positive, or createBitmap throws.
     */
    public final Bitmap makeOverlayBitmap(int width, int height, int color) {
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        Paint paint = new Paint(1);
        paint.setColor(color);
        canvas.drawRect(0.0f, 0.0f, width, height, paint);
        return bitmapCreateBitmap;
    }

    public /* synthetic */ ResultIndicatorView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr, (mask & 8) != 0 ? 0 : defStyleRes);
    }

    public enum ResultState {
        GOOD,
        ERROR,
        PENDING,
        COMPLETED
    }
}
