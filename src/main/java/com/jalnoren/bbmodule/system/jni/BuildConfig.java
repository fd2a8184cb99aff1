package com.jalnoren.bbmodule.system.jni;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "com.jalnoren.bbmodule.system.jni";
    public static final int VERSION_CODE = 9550000;
    public static final String VERSION_NAME = "9.55.00.00";
}
