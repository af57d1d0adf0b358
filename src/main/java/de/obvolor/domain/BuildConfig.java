package de.obvolor.domain;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "de.obvolor.domain";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "rtl890";
  public static final boolean EXPLORE_ENABLED = true;
  public static final boolean NEWSCENTER_ENABLED = true;
  public static final boolean LINE_NUMBER_RESTRICTION = true;
  public static final boolean BASIC_MEASUREMENT_ENABLED = true;
  public static final boolean ONBOARDING_ENABLED = false;
  public static final String USERCENTRICS_ID = "YOUR_USERCENTRICS_ID";
  public static final String BASIC_MEASUREMENT_INDEX_NAME = "890rtl-app-android";
  public static final String LANDING_PAGE = "https://www.station.example?appView=true";
  public static final String[] NEWSCENTER_TOPICS = { "Verkehrswarnungen" ,"Events" ,"Aktionen" ,"Service_und_Tipps" };
  public static final int FAVORITES_LIMIT = 1;
}
