/*
 * Uploads a local video, or a JPEG cover frame from it when the key contains "thumb". For a cover,
 * MediaMetadataRetriever grabs a frame, CompressImage brings it to about 100 KB, and TempImage
 * writes it to a file named after the key. The inherited upload(key, File, token) then sends that
 * file. A video file is sent as is, and any exception from either path is reported to the handler
 * as complete(key, 0).
 */
package com.belsato.qiniu_library.upload.plugins;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.belsato.qiniu_library.upload.base.IUploadHandler;
import com.belsato.qiniu_library.upload.base.UploadBase;
import com.belsato.qiniu_library.utils.image.CompressImage;
import com.belsato.qiniu_library.utils.image.TempImage;

import java.io.File;
import java.io.IOException;

public class UploadVideoPlugin extends UploadBase {

    public UploadVideoPlugin(IUploadHandler listener) {
        super(listener);
    }

    @Override
    public void upload(String key, String videoPath, String token) {
        // Returns silently with no handler callback, unlike the failure path below, which reports
        // 0.
        if (uploadManager == null || videoPath == null || videoPath.isEmpty() || key == null || key.isEmpty()) {
            return;
        }
        try {
            //封面
            if (key.contains("thumb")) {
                // uploadThumb checks that the key contains "thumb", so the cover and the video
                // must be sent under different keys.
                uploadThumb(key, videoPath, token);
            } else {
                //视频
                uploadVideo(key, videoPath, token);
            }
        } catch (Exception e) {
            _uploadHandler.complete(key, 0);
        }
    }

    /**
     * 上传封面
     *
     * @param key
     * @param videoPath
     * @param token
     */
    private void uploadThumb(String key, String videoPath, String token) throws IOException {
        //获取封面
        Bitmap videoThumb = getVideoThumb(videoPath);
        // The frame keeps the video's resolution; only JPEG quality is lowered, with no resizing.
        Bitmap nativeBmp = new CompressImage().compress(videoThumb, 100);
        //保存到本地缓存
        File file = new TempImage().saveTempImage(key, nativeBmp);
        //开始上传
        upload(key, file, token);
    }

    /**
     * 上传视频
     *
     * @param key
     * @param videoPath
     * @param token
     */
    private void uploadVideo(String key, String videoPath, String token) {
        //开始上传
        upload(key, new File(videoPath), token);
    }


    /**
     * 获取本地视频缩略图
     *
     * @param videoPath 视频路径
     * @return 位图信息
     */
    private Bitmap getVideoThumb(String videoPath) throws IOException {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            // An unreadable path throws IllegalArgumentException here, which upload catches and
            // reports as 0.
            media.setDataSource(videoPath);
            return media.getFrameAtTime();
        } finally {
            // Release runs in finally, so the retriever is freed both after a frame is returned
            // and when setDataSource throws.
            media.release();
        }
    }
}
