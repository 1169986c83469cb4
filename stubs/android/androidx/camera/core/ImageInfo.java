// Stand-in for CameraX (not served here; the camera is a device): a frame's rotation.
package androidx.camera.core;

public final class ImageInfo {
    private final int rotationDegrees;

    public ImageInfo(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
