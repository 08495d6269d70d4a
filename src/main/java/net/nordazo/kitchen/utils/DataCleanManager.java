/*
 * Measures and empties the app's cache directories. cacheDirs always lists the internal cache, and
 * adds the external cache when shared storage is mounted and that directory exists.
 * getTotalCacheSize walks each tree recursively, sums the file lengths and formats the total.
 * clearAllCache deletes each directory's children recursively but keeps the cache directories
 * themselves. Both methods use the same cacheDirs list, so the size shown covers exactly what
 * clearing targets.
 */
package net.nordazo.kitchen.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
    }

    private static File[] cacheDirs(Context context) {
        // getExternalCacheDir can itself return null, and that case drops the external entry just
        // like an unmounted state, so no null File reaches listFiles.
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? context.getExternalCacheDir() : null;
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }

    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // Children are removed first because File.delete fails on a non-empty directory; its
        // boolean result is not checked, so a file that cannot be deleted is left in place.
        file.delete();
    }

    private static long getFolderSize(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, a missing path or an unreadable directory, and
        // only a plain file adds its length.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Bytes as "0K", "12.50KB", "3.20MB" or "1.05GB".
     */
    static String getFormatSize(long size) {
        // Example: 1536 bytes gives kb 1.5 and then "1.50KB"; anything under 1024 bytes gives
        // "0K", and 5 MB shows as "5.00MB".
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return BigDecimal.valueOf(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return BigDecimal.valueOf(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return BigDecimal.valueOf(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
