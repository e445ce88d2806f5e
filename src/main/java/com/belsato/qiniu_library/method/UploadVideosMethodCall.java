/*
 * Uploads a list of video entries, each a map with name, path, token, thumb and thumbToken keys,
 * and answers the channel after the counted uploads report back.
 */
package com.belsato.qiniu_library.method;

import androidx.annotation.NonNull;

import com.belsato.qiniu_library.upload.base.IUploadFile;
import com.belsato.qiniu_library.upload.base.IUploadHandler;
import com.belsato.qiniu_library.upload.handler.UploadHandler;
import com.belsato.qiniu_library.upload.plugins.UploadVideoPlugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;

public class UploadVideosMethodCall implements IMethodCall {
  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    List<Map<String, String>> videos = call.argument("videos");
    // A null or empty list is answered right away, and Dart receives {"": 0}.
    if (videos == null || videos.isEmpty()) {
      IUploadHandler handler = new UploadHandler(result, 0);
      handler.complete("", 0);
      return;
    }

    // Expected completions are the non-empty names plus non-empty thumbs, so one video with a
    // thumb gives 2.
    int uploadCount = 0;
    for (int i = 0; i < videos.size(); i++) {
      if (videos.get(i).get("name") != null && !videos.get(i).get("name").isEmpty()) {
        uploadCount += 1;
      }
      if (videos.get(i).get("thumb") != null && !videos.get(i).get("thumb").isEmpty()) {
        uploadCount += 1;
      }
    }

    IUploadFile uploadFile = new UploadVideoPlugin(new UploadHandler(result, uploadCount));
    for (int i = 0; i < videos.size(); i++) {
      // Both uploads read the entry's single path and differ only in key and token.
      uploadFile.upload(videos.get(i).get("name"), videos.get(i).get("path"), videos.get(i).get("token"));
      uploadFile.upload(videos.get(i).get("thumb"), videos.get(i).get("path"), videos.get(i).get("thumbToken"));
    }
  }
}
