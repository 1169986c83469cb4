package com.prinovo.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.prinovo.sdk.protocol.Au10Update;

import java.util.ArrayList;

import androidx.camera.core.ImageProxy;

/**
 * <pre>
 * OverlayView is a custom View that provides a visual overlay on top of another view.
 * It handles scaling of the rectangles' coordinates based on the view's size and the source's dimensions.
 * The class supports multiple constructors for different inflation scenarios.
 * </pre>
 */
public class OverlayView extends FrameLayout {
    /**
     * Rectangles are in source-frame pixels and are scaled to the view on every draw. Null draws
     * nothing.
     */
    private ArrayList<Rect> rectangles;
    private Paint paint;
    private float scaleFactorX = 1.0f;
    private float scaleFactorY = 1.0f;
    private int sourceMaxSize;
    private int sourceMinSize;

    /**
     * A constructor for creating an OverlayView programmatically.
     *
     * @param context The context in which the overlay will be used.
     */
    public OverlayView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * A constructor for inflating an OverlayView with an AttributeSet.
     *
     * @param context The context in which the overlay will be used.
     * @param attrs   The attributes related to the XML tag.
     */
    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Initializes the paint properties for drawing.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLUE);
    }

    /**
     * Clears the overlay and requests a redraw.
     */
    public void clear() {
        rectangles = null;
        invalidate();
    }

    /**
     * Dispatches the drawing to the subviews and calculates the scale factor for the
     * source rectangles.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Maps the source's short side to the view width and its long side to the view height. For
        // example, a 1280x720 source in a 1080x1920 view scales by 1080/720 = 1.5 and 1920/1280 =
        // 1.5. Until both sizes are nonzero the previous factors stay, 1.0 at first.
        if (sourceMinSize != 0 && sourceMaxSize != 0) {
            scaleFactorX = getWidth() / (float) sourceMinSize;
            scaleFactorY = getHeight() / (float) sourceMaxSize;
        }
        if (rectangles != null) {
            for (Rect bb : rectangles) {
                // Drawn after the children, so the rectangles sit on top of them.
                canvas.drawRect(scaleX(bb.left), scaleY(bb.top), scaleX(bb.right), scaleY(bb.bottom), paint);
            }
        }
    }

    /**
     * Scales a value on the x-axis based on the view's width.
     */
    public float scaleX(float number) {
        return number * scaleFactorX;
    }

    /**
     * Scales a value on the y-axis based on the view's height.
     */
    public float scaleY(float number) {
        return number * scaleFactorY;
    }

    /**
     * Stores the source frame size taken from the update's image, or else from its bitmap.
     */
    public void setCameraInfo(Au10Update state) {
        // The image is preferred over the bitmap. If both are null, the earlier sizes are kept.
        ImageProxy image = state.getImage();
        if (image != null) {
            int sourceHeight = image.getHeight();
            int sourceWidth = image.getWidth();
            sourceMinSize = Math.min(sourceHeight, sourceWidth);
            sourceMaxSize = Math.max(sourceHeight, sourceWidth);
        } else {
            Bitmap bitmap = state.getBitmap();
            if (bitmap != null) {
                int sourceHeight = bitmap.getHeight();
                int sourceWidth = bitmap.getWidth();
                sourceMinSize = Math.min(sourceHeight, sourceWidth);
                sourceMaxSize = Math.max(sourceHeight, sourceWidth);
            }
        }
    }

    /**
     * Sets the fill color for the overlay rectangles.
     */
    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
        invalidate();
    }

    /**
     * Sets the rectangles to be drawn on the overlay.
     */
    public void setRectangles(ArrayList<Rect> rectangles) {
        // The list is kept by reference; later changes to it appear only on the next redraw.
        this.rectangles = rectangles;
        invalidate();
    }

    /**
     * A constructor for inflating an OverlayView with a defined style attribute.
     *
     * @param context      The context in which the overlay will be used.
     * @param attrs        The attributes related to the XML tag.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view.
     */
    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * A constructor for inflating an OverlayView with additional style resources.
     *
     * @param context      The context in which the overlay will be used.
     * @param attrs        The attributes related to the XML tag.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view.
     * @param defStyleRes  A resource identifier of a style resource that
     *                     supplies default values for the view, used only if defStyleAttr is
     *                     0 or can not be found in the theme.
     */
    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }


}
