// Stand-in for the UnionPay wallet SDK, a billing service (not served by any registry): logs what
// it is asked under the tag "UPPayAssistEx" and pays nothing. The wallet counts as installed only
// when its package is on the device.
package com.unionpay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class UPPayAssistEx {
  static final String WALLET_PACKAGE = "com.unionpay";

  public static boolean checkWalletInstalled(Context context) {
    boolean installed;
    try {
      context.getPackageManager().getPackageInfo(WALLET_PACKAGE, 0);
      installed = true;
    } catch (PackageManager.NameNotFoundException e) {
      installed = false;
    }
    Log.i("UPPayAssistEx", "checkWalletInstalled " + installed);
    return installed;
  }

  public static void startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
    Log.i("UPPayAssistEx", "startPay tn=" + orderInfo + " mode=" + mode);
  }
}
