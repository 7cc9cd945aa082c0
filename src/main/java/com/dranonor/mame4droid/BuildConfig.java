package com.dranonor.mame4droid;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dranonor.mame4droid";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "owe";
    public static final int VERSION_CODE = 223;
    public static final String VERSION_NAME = "2.2.3";
    public static final String baseUrl = "https://api.appvendor.example/";
    public static final String h5Url = "https://web.appvendor.example";
    public static final String vipPageUrl = "https://web.appvendor.example/#/member";
}
