// Stand-in for CameraX (not served here; the camera is a device): a use case bound to a camera.
package androidx.camera.core;

public abstract class UseCase {
    private int targetRotation;

    /** The stand-in camera's frames are 640 x 480. */
    public android.util.Size getAttachedSurfaceResolution() {
        return new android.util.Size(640, 480);
    }

    public void setTargetRotation(int rotation) {
        this.targetRotation = rotation;
    }
}
