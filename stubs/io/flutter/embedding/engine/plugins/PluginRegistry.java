// Stand-in for Flutter's embedding (no registry serves it): an engine's plugins.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
  /**
   * Only add; Flutter's registry also has get, has and remove.
   */
  void add(FlutterPlugin plugin);
}
