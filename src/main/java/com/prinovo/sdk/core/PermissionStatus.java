/*
 * Possible outcomes of a permission check, with lookup by constant name and a copy of the constant
 * list.
 */
package com.prinovo.sdk.core;

public enum PermissionStatus
{
    PERMISSION_GRANTED,
    PERMISSION_DENIED,
    PERMISSION_NOT_YET_GRANTED,
    PERMISSION_REMOVED_FROM_MANIFEST;

    public static PermissionStatus fromString(String whichPermission) {
        // The name must match a constant exactly; any other name makes valueOf throw
        // IllegalArgumentException.
        return Enum.valueOf(PermissionStatus.class, whichPermission);
    }

    public static PermissionStatus[] copyValues() {
        return values().clone();
    }

} //enum PermissionStatus
