// Stand-in for Flutter's embedding (no registry serves it): the messenger between Dart and the host.
package io.flutter.plugin.common;

public interface BinaryMessenger {
  /**
   * Takes a method handler directly; Flutter's messenger passes raw bytes, which a codec decodes.
   */
  void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

  /** The host side's entry: delivers a call from Dart on the named channel; the reply goes to callback. */
  void send(String channel, MethodCall call, MethodChannel.Result callback);
}
