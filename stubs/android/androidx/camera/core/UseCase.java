// Stand-in for CameraX (not served here; the camera is a device): a use case bound to a camera.
package androidx.camera.core;

public abstract class UseCase {
}
