/*
 * Writes bitmaps as quality-100 JPEG files in the public Documents directory, using the given name
 * as the file name, and deletes them by that same name. The image is encoded fully in memory
 * before the file is written. An IOException is printed and the method returns null, so callers
 * must handle a null file.
 */
package com.belsato.qiniu_library.utils.image;

import android.graphics.Bitmap;
import android.os.Environment;

import com.belsato.qiniu_library.utils.base.ITempImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TempImage implements ITempImage {

    @Override
    public File saveTempImage(String imgName, Bitmap bitmap) {
        try {
            String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath();
            File file = new File(directory + "/" + imgName);
            // try-with-resources closes the stream even if the write fails; an existing file with
            // the same name is truncated and overwritten.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                ByteArrayOutputStream byStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byStream);
                fos.write(byStream.toByteArray());
                fos.flush();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean delTempImage(String imgName) {
        String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath();
        File file = new File(directory + "/" + imgName);
        // Returns false when nothing is at that path or it is a directory, otherwise whatever
        // delete reports.
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }
}
