/*
 * Shrinks images in two ways. sizeCompress decodes with a power-of-two inSampleSize so the bitmap
 * fits a width and height box. compress(Bitmap, int) re-encodes as JPEG at falling quality until
 * the encoding is at most the target size in KB. Both path overloads end in the bitmap overload.
 * It decodes the final JPEG bytes into a new Bitmap, so the returned pixels carry the JPEG loss.
 */
package com.belsato.qiniu_library.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belsato.qiniu_library.utils.base.ICompressImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class CompressImage implements ICompressImage {

    @Override
    public Bitmap compress(String imagePath, float width, float height, int size) {
        Bitmap bitmap = sizeCompress(imagePath, width, height);
        return compress(bitmap, size);
    }

    @Override
    public Bitmap compress(String filePath, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Default options decode at full resolution; a file that cannot be decoded yields null,
        // and bitMap.compress then throws NullPointerException.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        return compress(bitmap, size);
    }

    @Override
    public Bitmap compress(Bitmap bitMap, int size) {
        // 压缩图片
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 如果图片大于2M,进行一次预压缩
        int temp = baos.toByteArray().length / 1024;
        if (temp > 5000) {
            baos.reset();
            bitMap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        } else if (temp > 4000) {
            baos.reset();
            bitMap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        } else if (temp > 3000) {
            baos.reset();
            bitMap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        } else if (temp > 2000) {
            baos.reset();
            bitMap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        }
        // 每次降低10%压缩比
        int quality = 90;
        // 计算压缩后的指定大小
        int length = baos.toByteArray().length / 1024;
        // Quality goes 90, 80, 70 and so on down to 0. If the target is below what quality 0
        // produces, the quality 0 result is kept.
        while (length > size && quality >= 0) {
            baos.reset();
            bitMap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
            length = baos.toByteArray().length / 1024;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }



    /**
     * 以指定大小压缩图片
     *
     * @param imagePath
     * @param width
     * @param height
     * @return
     */
    private Bitmap sizeCompress(String imagePath, float width, float height) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in; no pixels are
        // allocated.
        BitmapFactory.decodeFile(imagePath, newOpts);
        // 此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int size = 1;
        // 缩放比: 2 的幂，直到宽和高都不超过指定大小 (a decoder may round other values down)
        while (w > width * size || h > height * size) {
            size *= 2;
        }
        // 设置压缩比例
        newOpts.inSampleSize = size;
        // 压缩好比例大小后再进行质量压缩
        return BitmapFactory.decodeFile(imagePath, newOpts);
    }

}
