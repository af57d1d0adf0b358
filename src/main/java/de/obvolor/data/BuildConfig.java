package de.obvolor.data;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "de.obvolor.data";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "rtl890";
  public static final String[] BASE_IMAGE_URL = { "https://staging-static.station.example" ,"https://static.station.example" };
  public static final String[] CUE_CONTENT_URLS = { "https://staging-www.station.example/services/api/app/station/" ,"https://www.station.example/services/api/app/station/next-gen/" };
}
