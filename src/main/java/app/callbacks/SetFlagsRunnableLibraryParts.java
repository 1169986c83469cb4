// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// CameraX Camera2CameraControl internals (CaptureControl.flagHandler), not served; cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package app.callbacks;

/**
 * Both flags are fixed at construction, so the flag handler later receives exactly the values
 * captured here.
 */
public final class SetFlagsRunnable implements Runnable {

    public final CaptureControl control;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public SetFlagsRunnable(CaptureControl control, boolean firstFlag, boolean secondFlag) {
        this.control = control;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.control.flagHandler.setFlags(this.firstFlag, this.secondFlag);
    }
}
