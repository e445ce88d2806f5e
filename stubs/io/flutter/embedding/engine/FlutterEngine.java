// Stand-in for Flutter's embedding (no registry serves it): an engine with its messenger and plugins.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
  private final DartExecutor dartExecutor = new DartExecutor();
  /**
   * Keeps no list; Flutter's registry ignores a repeated plugin class.
   */
  private final PluginRegistry plugins = plugin -> plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(this));

  public DartExecutor getDartExecutor() {
    return dartExecutor;
  }

  public PluginRegistry getPlugins() {
    return plugins;
  }
}
