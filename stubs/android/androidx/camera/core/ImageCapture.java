// Stand-in for CameraX (not served here; the camera is a device): a still capture hands over the
// stand-in camera's current frame, or fails while the camera has no frame.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    public interface OnImageCapturedCallback {
        default void onCaptureSuccess(ImageProxy image) {}

        default void onError(ImageCaptureException exception) {}
    }

    volatile ImageProxy latest;

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        ImageProxy frame = latest;
        executor.execute(() -> {
            if (frame != null) {
                callback.onCaptureSuccess(frame);
            } else {
                callback.onError(new ImageCaptureException(ImageCaptureException.ERROR_CAMERA_CLOSED,
                        "The camera has no picture."));
            }
        });
    }

    public static final class Builder {
        public Builder setCaptureMode(int mode) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
