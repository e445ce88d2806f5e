/*
 * Checks allowedToUpload, reached through UploadImagePlugin, in both its path and File forms. Only
 * an existing file that is not a folder and is no longer than the limit passes. Null or empty
 * paths are refused rather than throwing.
 */
package com.belsato.qiniu_library.upload.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsato.qiniu_library.DartSide;
import com.belsato.qiniu_library.upload.handler.UploadHandler;
import com.belsato.qiniu_library.upload.plugins.UploadImagePlugin;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadBaseTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void allowedToUploadTakesOnlyAnExistingFileWithinTheLimit() throws Exception {
    IUploadFile uploadFile = new UploadImagePlugin(new UploadHandler(new DartSide(), 1));
    File file = folder.newFile("photo.jpg");
    // The file is exactly 1024 bytes, so the limit is inclusive: 1024 passes and 1023 fails.
    Files.write(file.toPath(), new byte[1024]);

    assertTrue(uploadFile.allowedToUpload(file.getPath(), 1024));
    assertTrue(uploadFile.allowedToUpload(file, 1024));
    assertFalse(uploadFile.allowedToUpload(file.getPath(), 1023));
    assertFalse(uploadFile.allowedToUpload(new File(folder.getRoot(), "missing.jpg"), 1024));
    // A folder fails even with no practical size limit.
    assertFalse(uploadFile.allowedToUpload(folder.getRoot(), Long.MAX_VALUE));
    assertFalse(uploadFile.allowedToUpload((String) null, 1024));
    assertFalse(uploadFile.allowedToUpload("", 1024));
  }
}
