/*
 * Runs QiniuLibraryPlugin end to end. Each test gets a fresh LocalQiniuCloud in a temporary folder
 * and a new engine with the plugin added, plays Dart through DartSide, then checks the reply map
 * (each key maps to 1 or 0) and the files in the bucket folder. setUp binds port 443, so tearDown
 * must stop the cloud before the next test starts another.
 */
package com.belsato.qiniu_library;

import static com.belsato.qiniu_library.DartSide.entry;
import static com.belsato.qiniu_library.DartSide.invoke;
import static com.belsato.qiniu_library.DartSide.jpeg;
import static com.belsato.qiniu_library.DartSide.token;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import qiniu.cloud.LocalQiniuCloud;

@RunWith(RobolectricTestRunner.class)
public class QiniuLibraryPluginTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  /**
   * Valid for an hour, with the deadline in seconds.
   */
  private final String token = token("shop", System.currentTimeMillis() / 1000 + 3600);
  private LocalQiniuCloud cloud;
  private File bucket;
  private FlutterEngine engine;

  @Before
  public void setUp() throws Exception {
    cloud = new LocalQiniuCloud(folder.newFolder("cloud"));
    // Tokens name the bucket "shop", so uploads land here; the folder appears only once something
    // is stored.
    bucket = new File(folder.getRoot(), "cloud/shop");
    engine = new FlutterEngine();
    engine.getPlugins().add(new QiniuLibraryPlugin());
  }

  @After
  public void tearDown() {
    cloud.stop();
  }

  @Test
  public void bothEmbeddingsRouteTheTwoUploadsAndNothingElse() throws Exception {
    DartExecutor legacy = new DartExecutor();
    // A Registrar lambda whose messenger is a separate DartExecutor drives the legacy
    // registration, so each path is checked on its own messenger.
    QiniuLibraryPlugin.registerWith(() -> legacy);
    Map<String, Integer> nothing = Collections.singletonMap("", 0);

    // An empty images list and null video arguments get the same one-entry answer instead of an
    // upload result.
    assertEquals(nothing, invoke(engine.getDartExecutor(), "uploadImages", Collections.singletonMap("images", List.of())).value);
    assertEquals(nothing, invoke(legacy, "uploadVideos", null).value);
    assertTrue(invoke(engine.getDartExecutor(), "uploadFiles", null).notImplemented);
    assertTrue(invoke(legacy, "uploadFiles", null).notImplemented);
  }

  @Test
  public void uploadImagesStoresEachImageAndASmallThumb() throws Exception {
    File photo = jpeg(folder.newFile("photo.jpg"), 900, 900);
    File wide = jpeg(folder.newFile("wide.jpg"), 300, 200);
    // wide.jpg names no thumbnail, which is why only three objects are stored.
    List<Map<String, String>> images = Arrays.asList(
        entry("photo.jpg", "photo_thumb.jpg", photo, token, token),
        entry("wide.jpg", "", wide, token, token));

    Object reply = invoke(engine.getDartExecutor(), "uploadImages", Collections.singletonMap("images", images)).value;

    assertEquals(Map.of("photo.jpg", 1, "photo_thumb.jpg", 1, "wide.jpg", 1), reply);
    assertEquals(3, bucket.list().length);
    // The stored photo is smaller than its quality-100 source, so the plugin recompresses it
    // before upload.
    assertTrue(new File(bucket, "photo.jpg").length() < photo.length());
    BitmapFactory.Options thumb = new BitmapFactory.Options();
    thumb.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(new File(bucket, "photo_thumb.jpg").getPath(), thumb);
    // The thumbnail fits within 400 by 400; on failure the message shows its actual size.
    assertTrue(thumb.outWidth + "x" + thumb.outHeight, thumb.outWidth <= 400 && thumb.outHeight <= 400);
    File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    assertFalse(new File(documents, "photo.jpg").exists() || new File(documents, "photo_thumb.jpg").exists());
  }

  @Test
  public void uploadVideosStoresTheVideoAsItIsAndAFrameAsItsCover() throws Exception {
    File video = folder.newFile("clip.mp4");
    byte[] bytes = new byte[300_000];
    new Random(7).nextBytes(bytes);
    Files.write(video.toPath(), bytes);
    // Registers a frame at time 1 for this path; the file's bytes are random, so the cover can
    // come only from this frame.
    ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1L, DartSide.picture(640, 360));
    // A grainy 4K frame stays above the cover's 100 KB even at JPEG quality 0.
    File night = Files.write(folder.newFile("night.mp4").toPath(), bytes).toFile();
    int[] grain = new Random(3).ints(3840 * 2160).map(c -> c | 0xff000000).toArray();
    ShadowMediaMetadataRetriever.addFrame(night.getPath(), 1L, Bitmap.createBitmap(grain, 3840, 2160, Bitmap.Config.ARGB_8888));
    List<Map<String, String>> videos = List.of(entry("clip.mp4", "clip_thumb.jpg", video, token, token),
        entry("night.mp4", "night_thumb.jpg", night, token, token));

    Object reply = invoke(engine.getDartExecutor(), "uploadVideos", Collections.singletonMap("videos", videos)).value;

    // night_thumb.jpg still reports 1, so a cover that stays over its size target is uploaded
    // anyway.
    assertEquals(Map.of("clip.mp4", 1, "clip_thumb.jpg", 1, "night.mp4", 1, "night_thumb.jpg", 1), reply);
    // The video is stored byte for byte, unlike images, which are recompressed.
    assertArrayEquals(bytes, Files.readAllBytes(new File(bucket, "clip.mp4").toPath()));
    // The cover keeps the 640-pixel width of the registered frame.
    assertEquals(640, BitmapFactory.decodeFile(new File(bucket, "clip_thumb.jpg").getPath()).getWidth());
  }

  @Test
  public void anExpiredOrMalformedTokenOrAFileThatCannotBeReadReportsZero() throws Exception {
    File photo = jpeg(folder.newFile("late.jpg"), 300, 200);
    File notAnImage = Files.write(folder.newFile("notes.jpg").toPath(), new byte[] {1, 2, 3}).toFile();
    File gone = new File(folder.getRoot(), "gone.mp4");
    String expired = token("shop", System.currentTimeMillis() / 1000 - 60);
    // late.jpg's token expired a minute ago and its thumb token has no policy part, so each of its
    // two uploads fails on its own.
    List<Map<String, String>> images = List.of(entry("late.jpg", "late_thumb.jpg", photo, expired, "not-a-token"),
        entry("notes.jpg", "notes_thumb.jpg", notAnImage, token, token));
    List<Map<String, String>> videos = List.of(entry("gone.mp4", "gone_thumb.jpg", gone, token, token));

    Object reply = invoke(engine.getDartExecutor(), "uploadImages", Collections.singletonMap("images", images)).value;
    Object videoReply = invoke(engine.getDartExecutor(), "uploadVideos", Collections.singletonMap("videos", videos)).value;

    // notes.jpg has valid tokens but three bytes that do not decode, so it and its thumbnail both
    // report 0.
    assertEquals(Map.of("late.jpg", 0, "late_thumb.jpg", 0, "notes.jpg", 0, "notes_thumb.jpg", 0), reply);
    assertEquals(Map.of("gone.mp4", 0, "gone_thumb.jpg", 0), videoReply);
    // The bucket folder was never created, so none of the failed calls stored anything.
    assertFalse(bucket.exists());
  }
}
