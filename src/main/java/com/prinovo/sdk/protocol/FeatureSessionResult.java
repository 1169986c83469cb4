/*
 * Bundles the outcome of a feature session: the frame update that produced it, a saved image file,
 * a result code and a free-form session data map. getCroppedImageFile reads the frame's Quad and
 * Bitmap and crops the saved image around the detected corners. It skips the crop for uploads, or
 * when no usable quad or image file exists.
 */
package com.prinovo.sdk.protocol;

import android.graphics.Bitmap;

import com.prinovo.sdk.commons.ImageRepresentation;
import com.prinovo.sdk.core.ImageUtils;

import java.util.HashMap;

public class FeatureSessionResult
{
    /**
     * Set once at construction; when true, getCroppedImageFile returns the uncropped image.
     */
    private final boolean isUpload;
    private final String version = "2.11.1";
    public ImageRepresentation imageFile;
    public Au10Update   frameData;
    public HashMap<String, Object> sessionData = new HashMap<> ();
    private SessionResultCode sessionResultCode = SessionResultCode.SESSION_RESULT_CODE_SUCCESS;

    public FeatureSessionResult ()
    {
        this (null, false);
    }

    public FeatureSessionResult (Au10Update update)
    {
        this(update, false);
    }

    public FeatureSessionResult (Au10Update update, boolean isUpload)
    {
        this.frameData = update;
        this.isUpload = isUpload;
        // A new result's map starts with the key facing, set to the back value that getFacing
        // returns.
        sessionData.put("facing", getFacing ());
    }

    public String getFacing ()
    {
        return "back";
    }

    public void addToSessionData (String key, Object value)
    {
        sessionData.put (key, value);
    }

    public Au10Update getFrameData ()
    {
        return frameData;
    }

    public Object getDataByKey (String key)
    {
        return sessionData.get (key);
    }


    /**
     * Get {@link ImageRepresentation } object
     * @return {@link ImageRepresentation } object
     */
    public ImageRepresentation getImageFile ()
    {
        return imageFile;
    }

    /**
     * Not to be confused with getImageFile(), which returns the stored object itself.
     * @return new {@link ImageRepresentation} with the image file's path. If there is no image file, no object is created
     */
    public ImageRepresentation getImageRepresentation()
    {
        if (imageFile != null)
        {
            return new ImageRepresentation(imageFile.getAbsolutePath());
        }
        return null;
    }

    public HashMap<String, Object> getSessionData ()
    {
        return sessionData;
    }

    public void setImageRepresentation(ImageRepresentation imageRepresentation)
    {
        this.imageFile = imageRepresentation;
    }
    /**
     * @return the image cropped to the frame's quad plus a margin of 1/20 of its size on each side,
     *         saved next to the original; the original image when no crop applies
     */
    public ImageRepresentation getCroppedImageFile()
    {
        // A quad whose bottom-right y is exactly 0 is treated as having no corners.
        if( this.isUpload || getFrameData().getQuad() == null || getFrameData().getQuad().getBottomRight().y == 0.0|| this.imageFile == null)
            return this.imageFile;

        // The box runs from the leftmost of the two left corners to the rightmost of the two right
        // corners, and likewise from the higher top to the lower bottom.
        float left = Math.min(getFrameData().getTopLeft().x, getFrameData().getBottomLeft().x);
        float top = Math.min(getFrameData().getTopLeft().y, getFrameData().getBottomLeft().y);
        float right = Math.max(getFrameData().getQuad().getBottomRight().x,getFrameData().getQuad().getTopRight().x);
        float bottom = Math.max(getFrameData().getQuad().getBottomRight().y,getFrameData().getQuad().getTopRight().y);

        float width = right - left;
        float height = bottom - top;

        // The margin is a twentieth of each side, and the box is then clamped to the bitmap. For
        // example, corners TL(100,50), BL(90,300), BR(500,310) and TR(510,40) give a box of
        // 90..510 by 50..310 with margins 21 and 13, so on a 1000x800 bitmap the crop starts at
        // (69,37) and is 462x286.
        if( width > 0) width = width/20;
        if( height > 0) height= height/20;

        left = Math.max(0, left-width);
        // The frame bitmap is obtained here only to read its size for clamping.
        Bitmap bitmap = getFrameData().getBitmap();
        right = Math.min(bitmap.getWidth(), right+width);

        top = Math.max(0, top-height);
        bottom = Math.min(bitmap.getHeight(), bottom+height);

        // The output name replaces .jpg with _cropped.jpg, and all coordinates are truncated to
        // whole pixels.
        return ImageUtils.cropRotateAndSave(this.imageFile, this.imageFile.getParent(), this.imageFile.getName().replace(".jpg","_cropped.jpg"), (int) left, (int) top, (int)(right-left), (int)(bottom-top));
    }

    public SessionResultCode getSessionResultCode() {
        return sessionResultCode;
    }

    public void setSessionData (HashMap<String, Object> sessionData)
    {
        this.sessionData = sessionData;
    }

    public void setSessionResultCode(SessionResultCode sessionResultCode) {
        this.sessionResultCode = sessionResultCode;
    }


}
