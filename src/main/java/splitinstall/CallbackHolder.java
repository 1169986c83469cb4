/*
 * Process-wide slot holding at most one session state listener, replaced atomically.
 */
package splitinstall;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackHolder {
    
    public static final AtomicReference<SessionStateListener> callbackRef = new AtomicReference<>(null);
}
