// Stand-in for ML Kit face detection's result (face detection is not served, and its model runs on
// native code): one detected face.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public final class Face {
    private final Rect boundingBox;
    private final Integer trackingId;

    Face(Rect boundingBox, Integer trackingId) {
        this.boundingBox = boundingBox;
        this.trackingId = trackingId;
    }

    public Rect getBoundingBox() { return boundingBox; }
    public Integer getTrackingId() { return trackingId; }
    /** The stand-in sees faces only from the front: no turn and no tilt. */
    public float getHeadEulerAngleY() { return 0f; }
    public float getHeadEulerAngleZ() { return 0f; }
    public Float getLeftEyeOpenProbability() { return 1f; }
    public Float getRightEyeOpenProbability() { return 1f; }
    public Float getSmilingProbability() { return 0f; }
}
