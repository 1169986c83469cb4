// Stand-in for CameraX (not served here; the camera is a device): a failed capture.
package androidx.camera.core;

public final class ImageCaptureException extends Exception {
    public static final int ERROR_CAMERA_CLOSED = 3;
    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message) {
        super(message);
        this.imageCaptureError = imageCaptureError;
    }

    public int getImageCaptureError() {
        return imageCaptureError;
    }
}
