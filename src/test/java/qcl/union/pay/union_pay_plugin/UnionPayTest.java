/*
 * Drives UnionPay on a plain activity and reads back the stub SDK logs. payWX and payAliPayMiniPro
 * reach UnifyPayPlugin as channels 01 and 02, and startPay reaches UPPayAssistEx with mode 00.
 * checkInstallApp follows whether the com.unionpay package is installed.
 */
package qcl.union.pay.union_pay_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnionPayTest {
  @Test
  public void paysThroughEachChannel() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    UnionPay unionPay = new UnionPay();
    unionPay.setActivity(activity);

    unionPay.payWX("tn-wx");
    unionPay.payAliPayMiniPro("tn-ali");
    unionPay.startPay("tn-up");

    // Only the first log under that tag is checked, for the configured app id.
    assertTrue(messages("MicroMsg.SDK.WXApiImplV10").get(0).contains("appId = YOUR_WECHAT_APP_ID"));
    assertEquals(List.of("sendPayRequest channel=01 data=tn-wx", "sendPayRequest channel=02 data=tn-ali"), messages("UnifyPayPlugin"));
    assertFalse(unionPay.checkInstallApp());
    PackageInfo wallet = new PackageInfo();
    wallet.packageName = "com.unionpay";
    // Installing a PackageInfo through the shadow package manager is enough for the wallet check
    // to find the package.
    shadowOf(activity.getPackageManager()).installPackage(wallet);
    assertTrue(unionPay.checkInstallApp());
    assertEquals("startPay tn=tn-up mode=00", messages("UPPayAssistEx").get(0));
    assertFalse(unionPay.onActivityResult(10, Activity.RESULT_OK, null));
  }

  private static List<String> messages(String tag) {
    return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
  }
}
