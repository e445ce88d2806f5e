/*
 * Common shape for per-method handlers that take a channel call and answer its Result.
 */
package com.belsato.qiniu_library.method;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface IMethodCall {
  void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result);
}
