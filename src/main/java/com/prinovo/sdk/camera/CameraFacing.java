package com.prinovo.sdk.camera;

public enum CameraFacing {

    FRONT,

    BACK;

    /**
     * Returns the enum constant of this type with the specified name.
     * The string must match exactly an identifier used to declare an
     * enum constant in this type.  (Extraneous whitespace characters are
     * not permitted.)
     *
     * @param name name of the enum
     * @return the enum constant with the specified name
     * @throws IllegalArgumentException if this enum type has no constant with the specified name
     * @throws NullPointerException     if the argument is null
     */
    public static CameraFacing fromName(String name) {
        // Works like valueOf. The match is case-sensitive, an unknown name throws
        // IllegalArgumentException, and null throws NullPointerException.
        return Enum.valueOf(CameraFacing.class, name);
    }

    public static CameraFacing[] copyValues() {
        // Callers get their own array and may modify it.
        return CameraFacing.values().clone();
    }
}
