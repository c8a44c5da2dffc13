package com.garvolor.vbplugin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.garvolor.vbplugin";
  public static final String FLAVOR = "prodGoogleNoCertNoLogs";
  public static final String FLAVOR_type = "prod";
  public static final String FLAVOR_store = "google";
  public static final String FLAVOR_cert = "noCert";
  public static final String FLAVOR_logs = "noLogs";
  public static final String EULA_LINK = "https://studio.example/terms.php";
  public static final String PRIVACY_LINK = "https://studio.example/privacy.php";
}
