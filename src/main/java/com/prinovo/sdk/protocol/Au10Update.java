/*
 * Carries one camera frame through the pipeline, either as an ImageProxy or as an arbitrary raw
 * object, together with an optional Quad of detected corners. getBitmap prefers a raw Bitmap and
 * otherwise decodes the ImageProxy. The corner getters forward to the Quad and return null while
 * no Quad is set. ProgressListener, ResultListener and FeatureSessionResult all receive these
 * objects.
 */
package com.prinovo.sdk.protocol;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PointF;

import androidx.camera.core.ImageProxy;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.camera.ImageDecoders;

public class Au10Update
{
    private ImageProxy image;
    private Quad quad;
    private Object rawData;

    public Au10Update (ImageProxy image)
    {
        this.image = image;
    }

    public Au10Update (Object rawData)
    {
        this.rawData = rawData;
    }

    /**
     * Shallow copy: the new update shares the same ImageProxy, Quad and raw object references, and
     * a null argument leaves all three fields null.
     */
    public Au10Update (Au10Update update)
    {
        if (update != null)
        {
            this.image   = update.image;
            this.quad    = update.quad;
            this.rawData = update.rawData;
        }
    }

    @SuppressLint ("UnsafeExperimentalUsageError")
    public Bitmap getBitmap ()
    {
        // A Bitmap stored as raw data takes precedence over the ImageProxy and is returned as the
        // same instance.
        if (rawData != null && rawData instanceof Bitmap)
        {
            return (Bitmap) rawData;
        }

        Bitmap result = null;
        if (this.image != null)
        {
            try {
                // Decoding runs again on every call; any exception is logged and the method then
                // returns null.
                result = ImageDecoders.FrameDecoder.decode (this.image);
            }
            catch (Exception e)
            {
                Logger2.logException(e);
            }
        }
        return result;
    }

    public Bitmap getBitmapScaledDownByFactor (float downScaleFactor)
    {
        Bitmap bitmap = getBitmap ();
        if (bitmap == null)
            return null;

        // Each side is divided and truncated, so 1920x1081 with factor 2 gives 960x540; filtering
        // is off, so pixels are sampled without smoothing.
        int width  = (int) (bitmap.getWidth () / downScaleFactor);
        int height = (int) (bitmap.getHeight () / downScaleFactor);
        return Bitmap.createScaledBitmap (bitmap, width, height, false);
    }

    public PointF getBottomLeft ()
    {
        if (quad == null)
        {
            return null;
        }
        return quad.getBottomLeft ();
    }

    public PointF getBottomRight ()
    {
        if (quad == null)
        {
            return null;
        }
        return quad.getBottomRight ();
    }

    public ImageProxy getImage ()
    {
        return image;
    }

    public Quad getQuad ()
    {
        return quad;
    }

    public Object getRawData ()
    {
        return rawData;
    }

    public PointF getTopLeft ()
    {
        if (quad == null)
        {
            return null;
        }
        return quad.getTopLeft ();
    }

    public PointF getTopRight ()
    {
        if (quad == null)
        {
            return null;
        }
        return quad.getTopRight ();
    }

    public void setImage (ImageProxy image)
    {
        this.image = image;
    }

    public void setQuad (Quad quad)
    {
        this.quad = quad;
    }

    public void setRawData (Object rawData)
    {
        this.rawData = rawData;
    }

    public void setQuad (PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft)
    {
        // An existing Quad is changed in place, so copies made with the copy constructor that
        // share it also see the new corners.
        if (this.quad == null)
        {
            this.quad = new Quad ();
        }
        this.quad.setTopLeft (topLeft);
        this.quad.setTopRight (topRight);
        this.quad.setBottomRight (bottomRight);
        this.quad.setBottomLeft (bottomLeft);
    }
}
