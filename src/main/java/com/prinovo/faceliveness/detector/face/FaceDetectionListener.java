package com.prinovo.faceliveness.detector.face;

import java.util.List;

/**
 * Receives the faces found in one frame (Au10Face), or null when detection failed.
 */
public interface FaceDetectionListener {
    void faceDetected(List faces);
}
