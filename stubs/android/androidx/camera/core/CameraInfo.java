// Stand-in for CameraX (not served here; the camera is a device): the stand-in camera has no flash.
package androidx.camera.core;

public final class CameraInfo {
    public boolean hasFlashUnit() {
        return false;
    }
}
