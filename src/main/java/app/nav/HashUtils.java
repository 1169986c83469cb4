package app.nav;

/**
 * One step of a data class's hashCode, outlined by R8: the running hash plus the value's hash,
 * times the multiplier. A null value hashes as 0.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static int combine(Object value, int hash, int multiplier) {
        return ((value == null ? 0 : value.hashCode()) + hash) * multiplier;
    }
}
