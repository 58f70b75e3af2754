package com.meltavan.caizhicloud;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meltavan.caizhicloud";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 154;
  public static final String VERSION_NAME = "2.4.3";
  public static final String OAK = "YOUR_OAK_HERE";
}
