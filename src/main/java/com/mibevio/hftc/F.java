/*
 * Static holder for app-wide values. The AppContext field must be set before getAppName,
 * getVersionName or getVersionCode is called, since each reads resources or package info through
 * it. The version getters look up this app's own package and return "" or 0 if the lookup throws.
 */
package com.mibevio.hftc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class F {

  public static String getAppName() {
    return AppContext.getResources().getString(R.string.appName);
  }

  public static int TerminalId = 1;

  public static String getVersionName() {
    PackageManager packageManager = AppContext.getPackageManager();
    String versionName = "";
    try {
      PackageInfo packInfo = packageManager.getPackageInfo(
          AppContext.getPackageName(), 0);
      versionName = packInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionName;
  }

  public static int getVersionCode() {
    int versionCode = 0;
    try {
      PackageInfo packInfo = AppContext.getPackageManager().getPackageInfo(
          AppContext.getPackageName(), 0);
      versionCode = packInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  public static Context AppContext;// 应用上下文

  public static final String SERVER_URL = "http://api.campus-app.example";

  public static final String DB_NAME = "do_database";

}
