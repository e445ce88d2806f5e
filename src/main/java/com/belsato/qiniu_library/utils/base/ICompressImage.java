package com.belsato.qiniu_library.utils.base;

import android.graphics.Bitmap;

/**
 * Each method returns a newly decoded Bitmap. size is a target in KB for the JPEG encoding.
 */
public interface ICompressImage {
    /**
     * 指定图片高度和宽度
     *
     * @param imagePath
     * @param width
     * @param height
     * @param size
     * @return
     */
    Bitmap compress(String imagePath, float width, float height, int size);

    /**
     * 指定压缩后的图片大小
     *
     * @param filePath
     * @param size(kb)
     */
    Bitmap compress(String filePath, int size);

    /**
     * 指定压缩后的图片大小
     *
     * @param bitMap
     * @param size(kb)
     */
    Bitmap compress(Bitmap bitMap, int size);
}
