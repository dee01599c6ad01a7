package com.belmerix.buildconfig;

/**
 * Fixed settings for this build: application id, release type, the docx binary type and flavor,
 * version code 200 and name 2.0.0. HAS_ADS gates all ad code in MainActivity.
 */
public final class AppBuildInfo {

    public static final String APPLICATION_ID = "com.belmerix.docxtotxt";
    public static final String BUILD_TYPE = "release";
    public static final String BINARY_TYPE = "docx";
    public static final String FLAVOR = "docx";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 200;
    public static final String VERSION_NAME = "2.0.0";
    public static final Boolean HAS_ADS = true;
}
