/*
 * Holds the external storage root path, resolved once when the class loads, and an upload token
 * string.
 */
package com.belsato.qiniu_library.upload.utils;

import android.os.Environment;

public class Config {

    public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    //上传鉴权
    public static final String UPTOKEN_Z0 = "YOUR_QINIU_UPLOAD_TOKEN";

}
