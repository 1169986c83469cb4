package com.prinovo.sdk.camera;

import android.graphics.Bitmap;

import app.callbacks2.d1_2;

/**
 * CameraSource implements this and forwards each call to its ProgressListener.
 */
public interface CameraCallback {
    void onFrame(d1_2 frame);

    void onImageCaptured(Bitmap bitmap);

    void onError2(CameraError error);
}
