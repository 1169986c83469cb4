/*
 * Holds one process-wide Boolean flag, initially null, in an AtomicReference.
 */
package cynenex;

import java.util.concurrent.atomic.AtomicReference;

@Deprecated
public final class CyneNexFlags {
    public static final AtomicReference<Boolean> missingSplitsFlag = new AtomicReference<>(null);
}
