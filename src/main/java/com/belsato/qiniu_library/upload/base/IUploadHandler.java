/*
 * Callback that receives per-file upload results or an error.
 */
package com.belsato.qiniu_library.upload.base;

public interface IUploadHandler {
  void complete(String fileName, int state);
  void failed(String error);
}
