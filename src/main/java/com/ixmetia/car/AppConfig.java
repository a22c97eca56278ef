/*
 * Fixed build settings: a release build with debug and crash reporting off, push and analytics on,
 * plus the version code and name.
 */
package com.ixmetia.car;

public final class AppConfig {

    public static final String APPLICATION_ID = "com.ixmetia.car";

    public static final boolean DEBUG = false;

    public static final boolean ENABLE_PUSH = true;

    public static final boolean ENABLE_CRASH_REPORT = false;

    public static final boolean ENABLE_ANALYTICS = true;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 310;

    public static final String VERSION_NAME = "2.14.0";
}
