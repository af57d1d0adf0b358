package de.obvolor.radioapplication;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "de.jalriro.android.rtl890";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "rtl890";
  public static final int VERSION_CODE = 1013;
  public static final String VERSION_NAME = "2.7.6";
}
