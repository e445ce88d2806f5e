// Stand-in for Flutter's embedding (no registry serves it): the legacy plugin registration types.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
  /**
   * Only a messenger; Flutter's Registrar also gives the activity and context.
   */
  interface Registrar {
    BinaryMessenger messenger();
  }

  interface ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
  }
}
