/*
 * Compile-time constants describing this library's build: a release build with debugging off, plus
 * its package and version name.
 */
package com.prinovo.smartDocument;

public final class SmartDocumentBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.prinovo.smartDocument";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.11.1";
}
