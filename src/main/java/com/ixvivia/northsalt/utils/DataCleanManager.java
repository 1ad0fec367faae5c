/*
 * Measures and empties the app's internal cache directory. getTotalCacheSize sums file sizes
 * recursively and formats the total, and cleanInternalCache deletes the directory's contents depth
 * first.
 */
package com.ixvivia.northsalt.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and cleaning of the app's internal cache directory.
 */
public class DataCleanManager {

    /**
     * "暂无缓存" when the cache is empty, otherwise a size such as "1.50MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (size == 0) {
            return "暂无缓存";
        }
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB. For example, 1,572,864
        // bytes gives 1536 KB, then 1.5, which prints as "1.50MB".
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[i]);
    }

    /**
     * Deletes everything inside getCacheDir(); the directory itself stays.
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles is null for a plain file, so that file's length counts; a directory that
            // cannot be listed also lands here.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            // The child's own contents go first, since a directory must be empty before delete
            // succeeds; failed deletes are ignored.
            child.delete();
        }
    }
}
