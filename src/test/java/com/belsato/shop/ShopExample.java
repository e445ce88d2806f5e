/*
 * Runs the whole app once and prints the results rather than asserting them. The uploads need
 * LocalQiniuCloud running, and invoke waits for each reply, so the bucket is complete when the
 * cloud is stopped and listed. The payment calls then run on the same activity, and the stub logs
 * are printed last.
 */
package com.belsato.shop;

import static com.belsato.qiniu_library.DartSide.entry;
import static com.belsato.qiniu_library.DartSide.invoke;
import static com.belsato.qiniu_library.DartSide.jpeg;
import static com.belsato.qiniu_library.DartSide.token;

import com.belsato.qiniu_library.DartSide;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import qcl.union.pay.union_pay_plugin.UnionPay;
import qiniu.cloud.LocalQiniuCloud;

/**
 * The example (not one of the tests): launches the shop, plays Dart's part on "qiniu_library"
 * against the local Qiniu cloud stand-in, then pays through UnionPay, printing every answer.
 * Run it with: mvn -B -q test -Dtest=ShopExample
 */
@RunWith(RobolectricTestRunner.class)
public class ShopExample {
  @Test
  public void run() throws Exception {
    // The code never deletes this folder, so the stored files remain after the run.
    File work = Files.createTempDirectory("shop-example").toFile();
    LocalQiniuCloud cloud = new LocalQiniuCloud(new File(work, "cloud"));
    // setup runs onCreate, which registers the plugin and logs the push calls printed at the end.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    BinaryMessenger dart = activity.getFlutterEngine().getDartExecutor();
    String token = token("shop", System.currentTimeMillis() / 1000 + 3600);

    File photo = jpeg(new File(work, "photo.jpg"), 1600, 1200);
    File logo = jpeg(new File(work, "logo.jpg"), 320, 320);
    // logo.jpg names no thumbnail, so the reply lists three keys.
    List<?> images = List.of(entry("photo.jpg", "photo_thumb.jpg", photo, token, token), entry("logo.jpg", "", logo, token, token));
    print("uploadImages", invoke(dart, "uploadImages", Collections.singletonMap("images", images)));

    File video = new File(work, "clip.mp4");
    // The file holds only zero bytes; the frame registered below supplies the cover.
    Files.write(video.toPath(), new byte[200_000]);
    ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1L, DartSide.picture(640, 360));
    List<?> videos = List.of(entry("clip.mp4", "clip_thumb.jpg", video, token, token));
    print("uploadVideos", invoke(dart, "uploadVideos", Collections.singletonMap("videos", videos)));
    // Shows the answer for an empty list, then for a method the plugin does not support.
    print("uploadImages []", invoke(dart, "uploadImages", Collections.singletonMap("images", List.of())));
    print("uploadFiles", invoke(dart, "uploadFiles", null));
    // Frees port 443; every upload was already answered, since invoke waited for each one.
    cloud.stop();
    System.out.println("cloud holds " + List.of(new File(work, "cloud/shop").list()));

    UnionPay unionPay = new UnionPay();
    unionPay.setActivity(activity);
    unionPay.payWX("tn-1001");
    unionPay.payAliPayMiniPro("tn-1002");
    System.out.println("checkInstallApp -> " + unionPay.checkInstallApp());
    unionPay.startPay("tn-1003");
    System.out.println("onActivityResult -> " + unionPay.onActivityResult(10, 0, null));
    for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
      // Keeps only the stub SDK tags, so the output holds just the push and payment calls.
      if (List.of("PushManager", "UnifyPayPlugin", "UPPayAssistEx", "MicroMsg.SDK.WXApiImplV10").contains(log.tag)) {
        System.out.println(log.tag + ": " + log.msg);
      }
    }
  }

  private static void print(String call, DartSide reply) {
    // A notImplemented reply carries no value, so it is printed as words.
    System.out.println(call + " -> " + (reply.notImplemented ? "not implemented" : reply.value));
  }
}
