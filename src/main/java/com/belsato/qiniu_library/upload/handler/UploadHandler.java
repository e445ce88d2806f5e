/*
 * Collects per-key upload states and sends the whole map to Dart once as many distinct keys as
 * expected have reported.
 */
package com.belsato.qiniu_library.upload.handler;

import com.belsato.qiniu_library.upload.base.IUploadHandler;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class UploadHandler implements IUploadHandler {
  private MethodChannel.Result _handle;
  private Map<String, Integer> _result;
  private int _count;

  public UploadHandler(MethodChannel.Result handle, int count) {
    _handle = handle;
    _count = count;
  }

  @Override
  public void complete(String fileName, int state) {
    if (_result == null) {
      _result = new HashMap<>();
    }

    // A repeated key overwrites its entry, so it adds to the count only once.
    _result.put(fileName, state);

    if (_result.size() >= _count) {
      _handle.success(_result);
    }
  }

  @Override
  public void failed(String error) {
    Map<String, String> result = new HashMap<>();
    result.put("failed", error);
    _handle.success(result);
  }
}
