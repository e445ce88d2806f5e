/*
 * Compresses a local image and sends it through the inherited upload(key, File, token). Keys
 * containing "thumb" are first scaled down to fit 400x400 and then compressed to about 100 KB.
 * Other images are compressed to about 500 KB at full size. The result is saved to a temp file
 * named after the key, and any exception is reported as complete(key, 0).
 */
package com.belsato.qiniu_library.upload.plugins;

import android.graphics.Bitmap;

import com.belsato.qiniu_library.upload.base.IUploadHandler;
import com.belsato.qiniu_library.upload.base.UploadBase;
import com.belsato.qiniu_library.utils.image.CompressImage;
import com.belsato.qiniu_library.utils.image.TempImage;

import java.io.File;

/**
 * Description:图片上传
 */
public class UploadImagePlugin extends UploadBase {


    public UploadImagePlugin(IUploadHandler listener) {
        super(listener);
    }

    @Override
    public void upload(String key, String imgPath, String token) {
        // Returns without calling the handler, so a missing manager, path or key produces no
        // completion callback.
        if (uploadManager == null || imgPath == null || imgPath.isEmpty() || key == null || key.isEmpty()) {
            return;
        }
        try {
            //压缩
            Bitmap nativeBmp;
            if (key.contains("thumb")) {
                nativeBmp = new CompressImage().compress(imgPath, 400, 400, 100);
            } else {
                nativeBmp = new CompressImage().compress(imgPath, 500);
            }
            //保存到本地缓存
            File file = new TempImage().saveTempImage(key, nativeBmp);
            //开始上传
            upload(key, file, token);
        } catch (Exception e) {
            _uploadHandler.complete(key, 0);
        }

    }
}
