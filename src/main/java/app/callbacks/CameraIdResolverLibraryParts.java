// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// CameraX camera2 compat internals (camcompat.CameraRegistry/CameraAccessFailure), not served; cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package app.callbacks;

import android.hardware.camera2.CameraCharacteristics;

import camcompat.CameraAccessFailure;
import camcompat.CameraRegistry;

public class CameraIdResolver {
    // For lens facing 1, yields "1" when camera "0" already faces 1; for lens facing 0, yields "0" when camera "1" already faces 0.
    public static String findCameraIdForLens(CameraRegistry registry, Integer num) throws CameraAccessFailure {
        // A null lens facing returns null without querying the registry.
        if (num == null) {
            return null;
        }
        if (num.intValue() == 1) {
            // Only camera "0" is queried for facing 1. A null LENS_FACING would throw
            // NullPointerException on unboxing.
            if (registry.getCharacteristics("0").get(CameraCharacteristics.LENS_FACING).intValue() == 1) {
                return "1";
            }
            return null;
        } else if (num.intValue() == 0 && registry.getCharacteristics("1").get(CameraCharacteristics.LENS_FACING).intValue() == 0) {
            return "0";
        } else {
            return null;
        }
    }
}
