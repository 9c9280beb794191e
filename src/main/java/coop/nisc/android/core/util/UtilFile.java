/*
 * File and cache-directory helpers for an Android app. They locate the app's cache and files
 * directories, clear caches, check whether a file lies under one of the app's own directories and
 * produce a FileProvider URI for sharing. All methods are static except an injectable no-argument
 * constructor, which the Toothpick factory calls.
 */
package coop.nisc.android.core.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

import javax.inject.Inject;

import kotlin.io.FilesKt;

public final class UtilFile {

    public static final String IMG_EXT = ".jpg";

    private static final String BEG_PATH = "/Android/data/";
    private static final String END_PATH = "/files/";

    @Inject
    public UtilFile() {
    }

    public static File getExternalFilePath() {
        // Resolves to a "files" subdirectory of the shared Pictures directory; the directory is
        // not created here.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), END_PATH);
    }

    public static boolean externalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable; a read-only mount and every other state give
        // false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }

        return false;
    }

    /**
     * Deletes each top-level entry with File.delete, which does not remove non-empty
     * subdirectories. The result reflects only the last entry tried. It is false if storage is not
     * mounted or the cache is missing or empty.
     */
    public static boolean clearExternalCache(Context context) {
        String state = Environment.getExternalStorageState();
        boolean result = false;

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File dirCache = getExternalCacheDir(context);
            if (dirCache != null && dirCache.exists()) {

                for (File file : dirCache.listFiles()) {
                    result = file.delete();
                }
            }
        }
        return result;
    }

    /**
     * Like clearExternalCache, but each entry is deleted recursively; again only the last entry's
     * result is returned.
     */
    public static boolean clearInternalCache(Context context) {
        boolean result = false;

        File dirCache = getInternalCacheDir(context);
        if (dirCache != null && dirCache.exists()) {
            for (File file : dirCache.listFiles()) {
                result = FilesKt.deleteRecursively(file);
            }
        }

        return result;
    }

    public static File getInternalCacheDir(Context context) {
        return context.getCacheDir();
    }

    /**
     * Creates one level under the cache directory with mkdir. Its result is not checked, so the
     * returned File may not exist.
     */
    public static File getInternalDomainCacheDir(Context context, String domain) {
        String path = getInternalCacheDir(context).toString() + "/" + domain;
        File imageDir = new File(path);

        if (!imageDir.exists()) {
            imageDir.mkdir();
        }

        return imageDir;
    }

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    public static File getInternalFilesDir(Context context) {
        return context.getFilesDir();
    }

    /**
     * True only if file is one of, or lies beneath, the internal cache, external cache or internal
     * files directory.
     */
    public static boolean isFileAccessible(Context context, File file) {
        if (file == null) {
            return false;
        }

        File internalCacheDir = context.getCacheDir();
        File externalCacheDir = getExternalCacheDir(context);
        File internalFilesDir = getInternalFilesDir(context);

        return isFileInDirectory(internalCacheDir, file)
                || isFileInDirectory(externalCacheDir, file)
                || isFileInDirectory(internalFilesDir, file);

    }

    public static boolean isFileInDirectory(File directory, File file) {
        // Walks up the parent chain until it reaches directory or runs out of parents. File.equals
        // compares path strings without resolving them, so a relative path or one containing ".."
        // does not match. A null directory never matches.
        return file != null && (file.equals(directory) || isFileInDirectory(directory, file.getParentFile()));
    }

    public static void delete(File file) throws SecurityException {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * The authority passed is the app's package name. FileProvider maps the file through the paths
     * configured for that authority and throws IllegalArgumentException if none covers it.
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName(), file);
    }

}
