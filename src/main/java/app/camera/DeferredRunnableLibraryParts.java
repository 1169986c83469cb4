// LIBRARY PARTS (not compiled): a copy of a merged runnable of Firebase Installations and CameraX camera2 interop internals (Camera2CameraControlImpl, j_2).
// No served library provides these types on this build's class path, so this file is left out of
// the build; nothing in the app references it (it was DeferredRunnable.java, with no app caller).
package app.camera;

import com.google.firebase.installations.FirebaseInstallations;

import app.callbacks2.j_2;

/**
 * Runs one of two deferred actions, chosen by kind. target must be the type that branch casts to.
 */
public final class DeferredRunnableLibraryParts implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean enabled;

    public DeferredRunnableLibraryParts(Object obj, boolean z, int i) {
        this.kind = i;
        this.target = obj;
        this.enabled = z;
    }

    @Override /* java.lang.Runnable */
    public final void run() {
        switch (this.kind) {
            case 0:
                Camera2ControlImpl camera2CameraControl = (Camera2ControlImpl) this.target;
                boolean z = this.enabled;
                // A repeat post with the same flag does nothing, so activation and deactivation
                // effects run only on a real change.
                if (camera2CameraControl.cameraActive != z) {
                    camera2CameraControl.cameraActive = z;
                    if (z) {
                        // An update requested while inactive is pushed once on reactivation, and
                        // then the flag is cleared.
                        if (camera2CameraControl.needsUpdate) {
                            camera2CameraControl.camera.u();
                            camera2CameraControl.needsUpdate = false;
                            return;
                        }
                        return;
                    }
                    // The builder is replaced under the same lock that getOptions holds. Any
                    // pending completer is then failed, so its waiter does not hang.
                    synchronized (camera2CameraControl.lock) {
                        camera2CameraControl.builder = new n.a_2.a_3();
                    }
                    g0.c_2.a_2<Void> completer = camera2CameraControl.pendingCompleter;
                    if (completer != null) {
                        completer.c(new j_2.a_2("The camera control has became inactive."));
                        camera2CameraControl.pendingCompleter = null;
                        return;
                    }
                    return;
                }
                return;
            default:
                // Every kind other than 0 reaches this branch.
                FirebaseInstallations.d((FirebaseInstallations) this.target, this.enabled);
                return;
        }
    }
}
