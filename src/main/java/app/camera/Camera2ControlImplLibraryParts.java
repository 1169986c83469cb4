// LIBRARY PARTS (not compiled): a copy of the camera2 interop Camera2CameraControlImpl of CameraX (androidx.camera.camera2), with its completer/executor types under R8 names (g0/v/u_2).
// No served library provides these types on this build's class path, so this file is left out of
// the build; nothing in the app references it (it was Camera2ControlImpl.java, with no app caller).
package app.camera;

import androidx.recyclerview.widget.u_2;

import java.util.concurrent.Executor;

import app.callbacks.o_2;

import v.d0_2;
import v.z0_2;

public final class Camera2ControlImplLibraryParts {
    public g0.c_2.a_2<Void> pendingCompleter;
    public boolean cameraActive = false;
    public boolean needsUpdate = false;
    public final Object lock = new Object();
    public n.a_2.a_3 builder = new n.a_2.a_3();
    public final o_2.c_2 captureCallback = new CaptureResultListener(this);
    public final o_2 camera;
    public final Executor executor;

    public Camera2ControlImplLibraryParts(o_2 captureCallbacks, Executor executor) {
        this.camera = captureCallbacks;
        this.executor = executor;
    }

    /**
     * While a completer is pending, the built options are tagged with its hashCode, and
     * CaptureResultListener compares capture tags against that value.
     */
    public final n.a_2 getOptions() {
        n.a_2 build;
        // The builder is read under lock, which is the same lock the deactivation path holds while
        // replacing it.
        synchronized (this.lock) {
            g0.c_2.a_2<Void> completer = this.pendingCompleter;
            if (completer != null) {
                z0_2 mutableOptions = this.builder.a;
                d0_2.a_2 option = n.a_2.y;
                Integer valueOf = Integer.valueOf(completer.hashCode());
                mutableOptions.B(option, z0_2.u, valueOf);
            }
            build = this.builder.a();
        }
        return build;
    }

    /**
     * A new completer always marks an update as needed. If the control is active, the update is
     * pushed now and the flag is cleared. Otherwise it waits for reactivation.
     */
    public final void updateCompleter(g0.c_2.a_2<Void> completer) {
        this.needsUpdate = true;
        g0.c_2.a_2<Void> oldCompleter = this.pendingCompleter;
        if (oldCompleter == null) {
            oldCompleter = null;
        }
        this.pendingCompleter = completer;
        if (this.cameraActive) {
            this.camera.u();
            this.needsUpdate = false;
        }
        // Only a displaced non-null completer is passed on with this message.
        if (oldCompleter != null) {
            u_2.d("Camera2CameraControl was updated with new options.", oldCompleter);
        }
    }
}
