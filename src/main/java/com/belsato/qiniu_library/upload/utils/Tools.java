/*
 * Formats a byte count for display, as plain bytes below 1024 or as a one-decimal value from KB to
 * TB.
 */
package com.belsato.qiniu_library.upload.utils;

import java.util.Locale;

public class Tools {

    /**
     * 文件大小的可读形式，例如 512 B、1.5 KB、2.0 MB
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        // Starts one below KB so the first division selects it: 1536 gives 1.5 KB, and above 1024
        // TB the unit stays TB.
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
