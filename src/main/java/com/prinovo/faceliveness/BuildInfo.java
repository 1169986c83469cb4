/*
 * Compile-time constants for this library's release build: debugging off, package identifier and
 * version name.
 */
package com.prinovo.faceliveness;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.prinovo.faceliveness";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2.11.1";
}
