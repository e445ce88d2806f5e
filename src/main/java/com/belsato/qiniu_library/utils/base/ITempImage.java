/*
 * Contract for writing a bitmap to a file named by a key and for deleting that file by name.
 */
package com.belsato.qiniu_library.utils.base;

import android.graphics.Bitmap;

import java.io.File;

public interface ITempImage {
    /**
     * 保存临时图片到SD卡
     *
     * @param bitmap
     */
    File saveTempImage(String imgName, Bitmap bitmap);

    /**
     * 删除临时图片
     *
     * @param imgName
     */
    boolean delTempImage(String imgName);
}
