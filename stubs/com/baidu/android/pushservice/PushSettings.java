// Stand-in for Baidu push (not served by any registry): logs what it is asked under the tag
// "PushManager".
package com.baidu.android.pushservice;

import android.util.Log;

public class PushSettings {
  public static void enableDebugMode(boolean debugEnabled) {
    Log.i("PushManager", "enableDebugMode " + debugEnabled);
  }
}
