// Stand-in for ML Kit face detection's options (not served here).
package com.google.mlkit.vision.face;

public final class FaceDetectorOptions {
    public static final int LANDMARK_MODE_NONE = 1, LANDMARK_MODE_ALL = 2;
    public static final int CONTOUR_MODE_NONE = 1, CONTOUR_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_NONE = 1, CLASSIFICATION_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_FAST = 1, PERFORMANCE_MODE_ACCURATE = 2;

    final float minFaceSize;
    final boolean tracking;

    private FaceDetectorOptions(Builder builder) {
        this.minFaceSize = builder.minFaceSize;
        this.tracking = builder.tracking;
    }

    public static final class Builder {
        private float minFaceSize = 0.1f;
        private boolean tracking;

        /**
         * The landmark, contour, classification and performance modes are ignored in this stub; ML
         * Kit applies them to detection.
         */
        public Builder setLandmarkMode(int mode) { return this; }
        public Builder setContourMode(int mode) { return this; }
        public Builder setClassificationMode(int mode) { return this; }
        public Builder setPerformanceMode(int mode) { return this; }
        public Builder enableTracking() { tracking = true; return this; }
        public Builder setMinFaceSize(float size) { minFaceSize = size; return this; }
        public FaceDetectorOptions build() { return new FaceDetectorOptions(this); }
    }
}
