/*
 * Defines the camera events a receiver handles: analysis frames, captured bitmaps and camera
 * errors.
 */
package com.prinovo.sdk.camera;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

public interface CameraCallback {
    void onFrame(ImageProxy frame);

    void onImageCaptured(Bitmap bitmap);

    void onError2(CameraError error);
}
