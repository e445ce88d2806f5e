/*
 * Registers a method channel named "qiniu_library" and routes each incoming call by its method
 * name to a freshly built handler. "uploadImages" and "uploadVideos" each go to their own
 * IMethodCall class, which answers through the same Result, and any other name is answered as not
 * implemented. The plugin keeps no state between calls.
 */
package com.belsato.qiniu_library;

import androidx.annotation.NonNull;

import com.belsato.qiniu_library.method.UploadImagesMethodCall;
import com.belsato.qiniu_library.method.UploadVideosMethodCall;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class QiniuLibraryPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    MethodChannel channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "qiniu_library");
    // A new plugin instance, not this one, handles the channel, and the legacy path below does the
    // same.
    channel.setMethodCallHandler(new QiniuLibraryPlugin());
  }

  // Legacy registration path; registers the same channel as onAttachedToEngine.
  public static void registerWith(@NonNull PluginRegistry.Registrar registrar) {
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "qiniu_library");
    channel.setMethodCallHandler(new QiniuLibraryPlugin());
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    if (call.method.equals("uploadImages")) {
      new UploadImagesMethodCall().onMethodCall(call, result);
    } else if (call.method.equals("uploadVideos")) {
      new UploadVideosMethodCall().onMethodCall(call, result);
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
  }
}
