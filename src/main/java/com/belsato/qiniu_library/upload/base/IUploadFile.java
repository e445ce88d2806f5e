/*
 * Contract for uploading a file under a key and token, and for checking its size first.
 */
package com.belsato.qiniu_library.upload.base;

import java.io.File;

public interface IUploadFile  {
  void upload(String key, File file, String token);
  void upload(String key, String path, String token);
  boolean allowedToUpload(File file, long maxSize);
  boolean allowedToUpload(String path, long maxSize);
}
