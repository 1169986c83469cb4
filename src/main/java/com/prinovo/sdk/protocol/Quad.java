/*
 * Holds four corner points of a quadrilateral, any of which may be null, and can reduce them to an
 * axis-aligned Rect.
 */
package com.prinovo.sdk.protocol;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Quadrilateral given by its four corner points.
 */
public class Quad
{
    private PointF topLeft;
    private PointF topRight;
    private PointF bottomRight;
    private PointF bottomLeft;

    public Quad ()
    {
    }

    public Quad (PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft)
    {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    public PointF getBottomLeft ()
    {
        return bottomLeft;
    }

    public PointF getBottomRight ()
    {
        return bottomRight;
    }

    /**
     * Uses only the top-left and bottom-right corners and truncates each coordinate, so
     * TL(10.7,20.2) with BR(100.9,50.5) gives Rect(10,20,100,50). The other two corners are
     * ignored, and the result is null when either used corner is missing.
     */
    public Rect getRect ()
    {
        if (this.topLeft != null && this.bottomRight != null)
        {
            return new Rect ((int) topLeft.x, (int) topLeft.y,
                             (int) bottomRight.x, (int) bottomRight.y);
        }
        return null;
    }

    public PointF getTopLeft ()
    {
        return topLeft;
    }

    public PointF getTopRight ()
    {
        return topRight;
    }

    public void setBottomLeft (PointF bottomLeft)
    {
        this.bottomLeft = bottomLeft;
    }

    public void setBottomRight (PointF bottomRight)
    {
        this.bottomRight = bottomRight;
    }

    public void setTopLeft (PointF topLeft)
    {
        this.topLeft = topLeft;
    }

    public void setTopRight (PointF topRight)
    {
        this.topRight = topRight;
    }
}
