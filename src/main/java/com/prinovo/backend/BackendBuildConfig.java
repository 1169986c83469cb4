/*
 * Compile-time constants describing this backend package's release build: debug flag, build type,
 * package name and version.
 */
package com.prinovo.backend;

public final class BackendBuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String PACKAGE_NAME = "com.prinovo.backend";

  public static final String VERSION_NAME = "2.11.1";
}
