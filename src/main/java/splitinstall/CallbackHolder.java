package splitinstall;

import installer.InstallerCallback;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackHolder {
    
    /**
     * One process-wide slot that stays null until set. Reads and writes are atomic.
     */
    public static final AtomicReference<InstallerCallback> callbackRef = new AtomicReference<>(null);
}
