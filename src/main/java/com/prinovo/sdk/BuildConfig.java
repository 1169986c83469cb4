package com.prinovo.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.prinovo.sdk";
  public static final String RELEASE_BUILD_TYPE = "release";
  public static final String DEVELOPMENT_BUILD_TYPE = "development";
  public static final boolean TEST_MODE = false;
  public static final String VERSION_NAME = "22.12";
  public static final String CORE_VERSION_NAME = "2.11.1";
}
