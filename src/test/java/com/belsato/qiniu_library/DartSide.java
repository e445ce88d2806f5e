/*
 * Plays Dart's side of the "qiniu_library" channel in tests. invoke sends a MethodCall through the
 * given messenger with a fresh DartSide as the reply, then pumps the main looper until success or
 * notImplemented sets replied. Tests read value and notImplemented afterwards. The static helpers
 * build the inputs: token builds an upload token, entry the per-file map, and picture and jpeg a
 * repeatable image on disk.
 */
package com.belsato.qiniu_library;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** The Dart side of "qiniu_library" for the tests and the example: a call, its reply and its inputs. */
public class DartSide implements MethodChannel.Result {
  /**
   * The success payload; it stays null if the call times out or is answered with notImplemented.
   */
  public Object value;
  public boolean notImplemented;
  private boolean replied;

  /** Sends a call and runs the main looper, where the upload callbacks arrive, until it is answered. */
  public static DartSide invoke(BinaryMessenger messenger, String method, Object arguments) throws InterruptedException {
    DartSide reply = new DartSide();
    messenger.send("qiniu_library", new MethodCall(method, arguments), reply);
    // Waits at most two minutes; after that the reply comes back with value still null, so a hang
    // fails an assertion instead of blocking the run.
    long end = System.currentTimeMillis() + 120_000;
    while (!reply.replied && System.currentTimeMillis() < end) {
      // Upload results are posted to the main looper, which only runs them when it is idled here.
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    return reply;
  }

  @Override
  public void success(Object result) {
    value = result;
    replied = true;
  }

  @Override
  public void notImplemented() {
    notImplemented = true;
    replied = true;
  }

  /** An upload token as the shop's server hands it out: AK:sign:urlsafe-base64(policy). */
  public static String token(String bucket, long deadline) {
    // The deadline is in seconds since the epoch, the unit LocalQiniuCloud compares it with.
    String policy = "{\"scope\":\"" + bucket + "\",\"deadline\":" + deadline + "}";
    return "shopAK:shopSign:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
  }

  public static Map<String, String> entry(String name, String thumb, File file, String token, String thumbToken) {
    Map<String, String> entry = new HashMap<>();
    entry.put("name", name);
    entry.put("thumb", thumb);
    entry.put("path", file.getPath());
    entry.put("token", token);
    entry.put("thumbToken", thumbToken);
    return entry;
  }

  /** A photo-like picture: colour gradients with grain. */
  public static Bitmap picture(int width, int height) {
    Random random = new Random(width * 31 + height);
    int[] pixels = new int[width * height];
    for (int i = 0; i < pixels.length; i++) {
      int x = i % width, y = i / width, grain = random.nextInt(40);
      // Red and green reach at most 199 plus 39 of grain, which is 238, so neither spills into the
      // next byte; blue is at most 255*3/4 = 191.
      pixels[i] = 0xff000000 | ((x * 200 / width + grain) << 16) | ((y * 200 / height + grain) << 8) | (((x + y) % 256) * 3 / 4);
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
  }

  public static File jpeg(File file, int width, int height) throws IOException {
    try (FileOutputStream out = new FileOutputStream(file)) {
      picture(width, height).compress(Bitmap.CompressFormat.JPEG, 100, out);
    }
    return file;
  }
}
