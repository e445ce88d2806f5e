// Stand-in for Baidu push (not served by any registry): logs what it is asked under the tag
// "PushManager" and pushes nothing.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
  private static final String TAG = "PushManager";

  public static void enableHuaweiProxy(Context context, boolean enable) {
    Log.i(TAG, "enableHuaweiProxy " + enable);
  }

  public static void enableOppoProxy(Context context, boolean enable, String appKey, String appSecret) {
    Log.i(TAG, "enableOppoProxy " + enable + " " + appKey);
  }

  public static void enableXiaomiProxy(Context context, boolean enable, String appId, String appKey) {
    Log.i(TAG, "enableXiaomiProxy " + enable + " " + appId);
  }

  public static void enableVivoProxy(Context context, boolean enable) {
    Log.i(TAG, "enableVivoProxy " + enable);
  }

  /**
   * Only logs, unlike Baidu's startWork, which binds the app to its push service.
   */
  public static void startWork(Context context, int loginType, String apiKey) {
    Log.i(TAG, "startWork " + loginType + " " + apiKey);
  }
}
