// LIBRARY PARTS (not compiled): a copy of the capture-result callback of CameraX camera2 interop (Camera2CameraControlImpl), types under R8 names (v.n1_2, o_2.c_2).
// No served library provides these types on this build's class path, so this file is left out of
// the build; nothing in the app references it (it was CaptureResultListener.java, with no app caller).
package app.camera;

import android.hardware.camera2.TotalCaptureResult;

import app.callbacks.o_2;

import v.n1_2;

/**
 * Completes the pending completer when a capture result's tag maps "Camera2CameraControl" to that
 * completer's hashCode. getOptions writes the same value.
 */
public final class CaptureResultListenerLibraryParts implements o_2.c_2 {
    public final Camera2ControlImpl owner;

    public CaptureResultListenerLibraryParts(Camera2ControlImpl camera2ControlImpl) {
        this.owner = camera2ControlImpl;
    }

    @Override // o.o_2.c_2
    public final boolean a(TotalCaptureResult totalCaptureResult) {
        g0.c_2.a_2<Void> completer;
        Object tag;
        Camera2ControlImpl camera2CameraControl = this.owner;
        g0.c_2.a_2<Void> completer2 = camera2CameraControl.pendingCompleter;
        if (completer2 != null && (tag = totalCaptureResult.getRequest().getTag()) != null && (tag instanceof n1_2)) {
            Integer num = ((n1_2) tag).a.get("Camera2CameraControl");
            if (num != null && num.equals(completer2.hashCode())) {
                // The field is re-read and cleared before completion, so a given completer is
                // completed at most once here.
                completer = camera2CameraControl.pendingCompleter;
                camera2CameraControl.pendingCompleter = null;
                if (completer != null) {
                    completer.a(null);
                }
                // Every path returns false, so a match and a miss look the same to the caller.
                return false;
            }
        }
        return false;
    }
}
