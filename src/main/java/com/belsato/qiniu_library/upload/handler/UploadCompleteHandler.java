/*
 * Receives the SDK's completion callback for one upload and logs timing, size, key, hash and
 * request details. It then reports the outcome to an IUploadHandler as state 1 for success or 0
 * for failure, keyed by the key that the SDK passes back.
 */
package com.belsato.qiniu_library.upload.handler;

import android.util.Log;

import com.belsato.qiniu_library.upload.base.IUploadHandler;
import com.belsato.qiniu_library.upload.utils.Tools;
import com.belsato.qiniu_library.utils.image.TempImage;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCompleteHandler implements UpCompletionHandler {
  private File _uploadFile;
  private long _startTime;
  private IUploadHandler _uploadHandler;

  public UploadCompleteHandler(File uploadFile, long startTime, IUploadHandler uploadHandler) {
    _uploadFile = uploadFile;
    _startTime = startTime;
    _uploadHandler = uploadHandler;
  }

  @Override
  public void complete(String key, ResponseInfo info, JSONObject res) {
    //res包含hash、key等信息
    long endTime = System.currentTimeMillis();
    // Length is read when the callback runs, before delTempImage is called with the key.
    long size = _uploadFile.length();
    TempImage tempImage = new TempImage();
    tempImage.delTempImage(key);

    if (info.isOK()) {
      try {
        Log.e("zw", res.toString() + info.toString());
        Log.i("qiniu_upload","--------------------------------UPTime/ms: " + (endTime - _startTime));
        // A successful response that lacks a key or hash field throws JSONException and is
        // reported as a failure.
        String fileKey = res.getString("key");
        String fileHash = res.getString("hash");
        Log.i("qiniu_upload","File Size: " + Tools.formatSize(size));
        Log.i("qiniu_upload","File Key: " + fileKey);
        Log.i("qiniu_upload","File Hash: " + fileHash);

        Log.i("qiniu_upload","X-Reqid: " + info.reqId);
        Log.i("qiniu_upload","X-Via: " + info.xvia);
        Log.i("qiniu_upload","--------------------------------\n上传成功");
        // The callback's key is reported, not the key field read from the response.
        _uploadHandler.complete(key, 1);
      } catch (JSONException ex) {
        if (res != null) {
          Log.e("qiniu_upload", res.toString());
        }
        Log.i("qiniu_upload","--------------------------------\n上传失败");

        _uploadHandler.complete(key, 0);
      }
    } else {
      Log.i("qiniu_upload", info.toString());
      if (res != null) {
        Log.i("qiniu_upload", res.toString());
      }
      Log.i("qiniu_upload","--------------------------------\n上传失败");
      // Non-OK responses are reported with state 0 whether or not a response body came back.
      _uploadHandler.complete(key, 0);
    }
  }
}
