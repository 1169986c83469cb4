// Stand-in for CameraX (not served here; the camera is a device): a use case bound to a camera.
package androidx.camera.core;

public abstract class UseCase {
    private int targetRotation;

    volatile android.util.Size resolution;

    /** The size of the bound stand-in camera's frames (null until it has one). */
    public android.util.Size getAttachedSurfaceResolution() {
        return resolution;
    }

    public void setTargetRotation(int rotation) {
        this.targetRotation = rotation;
    }
}
