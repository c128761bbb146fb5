/*
 * Helpers that resolve a named cache folder path and delete a file tree.
 */
package com.solvivo.lib_video.player.util;

import android.content.Context;

import java.io.File;

/**
 * Cache folders of the player: under the external cache dir when there is one, else under the
 * internal cache dir.
 */
public class StorageUtils {

    /**
     * The absolute path of the dirName folder in the cache dir, or "" when there is no cache dir.
     */
    public static String getCachePath(Context context, String dirName) {
        File base = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, which is why the
        // code falls back to the internal cache dir.
        if (base == null) {
            base = context.getCacheDir();
        }
        // This only builds the path and does not create the folder.
        return base == null ? "" : new File(base, dirName).getAbsolutePath();
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteFile(File file) {
        // listFiles returns null for a plain file, so only folders recurse. Children are deleted
        // first because File.delete cannot remove a folder that still has content.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
