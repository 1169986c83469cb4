/*
 * Turns a capture update into an ML Kit InputImage and picks the face with the largest
 * width-times-height from a detected list.
 */
package com.prinovo.faceliveness.guidance;

import android.annotation.SuppressLint;

import com.google.mlkit.vision.common.InputImage;
import com.prinovo.faceliveness.detector.face.Au10Face;
import com.prinovo.sdk.protocol.Au10Update;

import java.util.Collections;
import java.util.List;

public class FaceUtils {

    @SuppressLint("UnsafeOptInUsageError")
    public static InputImage toImageRepresentation(Au10Update captureFrameUpdate) {
        // Uses the media image with its reported rotation only when both the wrapper and its inner
        // image are non-null; otherwise it uses the bitmap at rotation 0.
        return captureFrameUpdate.getImage() != null && captureFrameUpdate.getImage().getImage() != null
                ? InputImage.fromMediaImage(captureFrameUpdate.getImage().getImage(), captureFrameUpdate.getImage().getImageInfo().getRotationDegrees())
                : InputImage.fromBitmap(captureFrameUpdate.getBitmap(), 0);
    }

    public static Au10Face pickLargestFace(List<Au10Face> faces) {
        // A null or empty list yields null rather than the NoSuchElementException Collections.max
        // would throw.
        return faces != null && faces.size() != 0 ? Collections.max(faces, FaceUtils::compareFaces) : null;
    }

    private static int compareArea(Au10Face o1, Au10Face o2) {
        float area1 = (float) o1.getWidth() * o1.getHeight();
        float area2 = (float) o2.getWidth() * o2.getHeight();
        // Truncating the float difference makes areas less than one unit apart compare as equal;
        // e.g. 100.5 against 100.0 gives 0.
        return (int) (area1 - area2);
    }

    public static int compareFaces(Au10Face o1, Au10Face o2) {
        return compareArea(o1, o2);
    }
}
