// Stand-in for the ChinaUMS unified-pay SDK, a billing service (not served by any registry): logs
// each request under the tag "UnifyPayPlugin" and pays nothing.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.util.Log;

public class UnifyPayPlugin {
  private static UnifyPayPlugin instance;

  public static synchronized UnifyPayPlugin getInstance(Context context) {
    if (instance == null) {
      instance = new UnifyPayPlugin();
    }
    return instance;
  }

  public void sendPayRequest(UnifyPayRequest request) {
    Log.i("UnifyPayPlugin", "sendPayRequest channel=" + request.payChannel + " data=" + request.payData);
  }
}
