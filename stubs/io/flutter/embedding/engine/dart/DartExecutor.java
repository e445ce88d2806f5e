// Stand-in for Flutter's embedding (no registry serves it): the engine's messenger; a call on a
// channel that has no handler reaches nothing.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
  private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

  @Override
  public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
    handlers.put(channel, handler);
  }

  @Override
  public void send(String channel, MethodCall call, MethodChannel.Result callback) {
    MethodChannel.MethodCallHandler handler = handlers.get(channel);
    // Runs the handler on the caller's thread; Flutter delivers Dart's calls on the platform
    // thread.
    if (handler != null) {
      handler.onMethodCall(call, callback);
    }
  }
}
