package com.telvotor.kotlindpwork;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tiosl.reno";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 60;
  public static final String VERSION_NAME = "1.90";
}
