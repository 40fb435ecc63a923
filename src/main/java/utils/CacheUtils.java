/*
 * Measures and empties the app's internal and external cache folders. getCacheSize adds up the
 * file sizes under both folders recursively and formats the total with formatSize. clearCache
 * deletes depth-first, so each subfolder is emptied before it is deleted.
 */
package utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** The app's cache folders (internal and external): their size as shown, and clearing them. */
public final class CacheUtils {
    private CacheUtils() {
    }

    /** The size of both cache folders, as "0.0Byte", "12.5KB", "3.1MB" or "1.2GB". */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return formatSize(size);
    }

    /** Deletes everything in both cache folders (the folders themselves stay). */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Divides by 1024 until the value drops below 1 of the next unit, with one decimal, using
     * Locale.US so the separator is a dot. For example, 12800 bytes is 12.5 KB, giving "12.5KB",
     * and 500 bytes gives "500.0Byte".
     */
    static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return String.format(Locale.US, "%.1fByte", (double) bytes);
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", gb);
    }

    private static long sizeOf(File file) {
        // The external cache folder is null when there is no external storage, and it adds 0, as a
        // missing path does.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a folder it cannot read, so that folder counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // This runs after the recursive call because File.delete only removes a directory once
            // it is empty.
            child.delete();
        }
    }
}
