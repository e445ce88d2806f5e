/*
 * Uploads a list of image entries, each a map with name, path, token, thumb and thumbToken keys,
 * and replies once the expected number of completions has arrived.
 */
package com.belsato.qiniu_library.method;

import androidx.annotation.NonNull;

import com.belsato.qiniu_library.upload.base.IUploadFile;
import com.belsato.qiniu_library.upload.base.IUploadHandler;
import com.belsato.qiniu_library.upload.handler.UploadHandler;
import com.belsato.qiniu_library.upload.plugins.UploadImagePlugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;

public class UploadImagesMethodCall implements IMethodCall {
  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    List<Map<String, String>> images = call.argument("images");

    // A missing or empty list still gets an answer: with a count of zero the handler replies at
    // once with the map {"": 0}.
    if (images == null || images.isEmpty()) {
      IUploadHandler handler = new UploadHandler(result, 0);
      handler.complete("", 0);
      return;
    }

    // Counts only non-empty name and thumb keys, so two images where only one has a thumb give 3.
    int uploadCount = 0;
    for (int i = 0; i < images.size(); i++) {
      if (images.get(i).get("name") != null && !images.get(i).get("name").isEmpty()) {
        uploadCount += 1;
      }
      if (images.get(i).get("thumb") != null && !images.get(i).get("thumb").isEmpty()) {
        uploadCount += 1;
      }
    }

    IUploadFile uploadFile = new UploadImagePlugin(new UploadHandler(result, uploadCount));
    for (int i = 0; i < images.size(); i++) {
      // Main file and thumbnail are both sent from the same path, each with its own token.
      uploadFile.upload(images.get(i).get("name"), images.get(i).get("path"), images.get(i).get("token"));
      uploadFile.upload(images.get(i).get("thumb"), images.get(i).get("path"), images.get(i).get("thumbToken"));
    }
  }
}
