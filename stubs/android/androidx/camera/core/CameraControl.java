// Stand-in for CameraX (not served here; the camera is a device): the torch state is kept, there
// being no lamp.
package androidx.camera.core;

public final class CameraControl {
    private boolean torch;

    public void enableTorch(boolean torch) {
        this.torch = torch;
    }
}
