/*
 * Starts the shop the way the launcher does. Through the stubs' logs it checks that push is
 * configured proxy by proxy and with debug mode before startWork. It also checks that user data
 * exists afterwards and that the engine answers on "qiniu_library".
 */
package com.belsato.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belsato.qiniu_library.DartSide;
import com.belsato.shop.manager.PushServiceManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void startStartsPushLastAndRegistersTheUploadPlugin() throws Exception {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belsato.shop");
    // The manifest must point the launcher intent at MainActivity.
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

    List<String> push = ShadowLog.getLogsForTag("PushManager").stream().map(log -> log.msg).collect(Collectors.toList());
    // The PushManager and PushSettings stubs both log under this tag, so this list is the full
    // call order.
    assertEquals(List.of("enableHuaweiProxy true", "enableOppoProxy true YOUR_OPPO_APP_KEY",
        "enableXiaomiProxy true YOUR_XIAOMI_APP_ID", "enableVivoProxy true", "enableDebugMode true",
        "startWork 0 YOUR_BAIDU_API_KEY"), push);
    assertNotNull(PushServiceManager.getInstance().getUserData());
    // Only a registered plugin answers with notImplemented; the stub messenger drops calls on a
    // channel without a handler, which would leave invoke to time out.
    assertTrue(DartSide.invoke(activity.getFlutterEngine().getDartExecutor(), "uploadFiles", null).notImplemented);
  }
}
