/*
 * The shop's launch activity: the Flutter superclass builds the engine and calls
 * configureFlutterEngine, which adds the upload plugin, and then push registration starts.
 */
package com.belsato.shop;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belsato.qiniu_library.QiniuLibraryPlugin;
import com.belsato.shop.manager.PushServiceManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the upload plugin is already registered when push starts.
        PushServiceManager.getInstance().initWithApiKey(this);
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new QiniuLibraryPlugin());
    }
}
