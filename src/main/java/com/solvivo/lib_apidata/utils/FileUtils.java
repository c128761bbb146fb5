/*
 * Static file helpers with no shared state. The stream methods close what they open through close,
 * which ignores errors on close. Other IO failures are only printed, so saveBitmap and
 * fileChannelCopy return normally even when writing fails.
 */
package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * File helpers of the app.
 */
public class FileUtils {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFileOrDirectory(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file, which ends the recursion. Children are deleted first
        // because File.delete only removes an empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrDirectory(child);
            }
        }
        file.delete();
    }

    public static void delete(String path) {
        if (path != null) {
            deleteFileOrDirectory(new File(path));
        }
    }

    /** Makes the folder (and its parents) if it is missing. */
    public static void createFile(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /** The app's cache folder, on external storage when it is mounted. */
    public static String createRootPath(Context context) {
        File dir = null;
        // The external cache is used only when storage is mounted and getExternalCacheDir returns
        // a folder. Otherwise the internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        createFile(dir);
        return dir.getAbsolutePath();
    }

    /** Size in bytes of a file, or of all files in a folder. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // A null list means a plain file, whose length is taken. An empty folder sums to 0.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            // Example: a folder holding a 100-byte file and a subfolder with a 50-byte file gives
            // 150.
            size += getFileSize(child);
        }
        return size;
    }

    /** Writes the bitmap as a JPEG at path, making its folder if needed. */
    public static void saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        createFile(file.getParentFile());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 90 of 100, and JPEG stores no alpha channel, so transparent pixels are
            // not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public static void fileChannelCopy(File source, File target) {
        createFile(target.getParentFile());
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            FileChannel inChannel = in.getChannel();
            // transferTo copies from position 0 up to the source size. FileOutputStream creates
            // the target or truncates an existing one first.
            inChannel.transferTo(0, inChannel.size(), out.getChannel());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in);
            close(out);
        }
    }

    /** Whether the file's MD5 is md5 (hex, either case). */
    public static boolean apkVerifyWithMD5(File file, String md5) {
        // A missing file, a folder or a null md5 all count as a mismatch.
        if (file == null || !file.isFile() || md5 == null) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads 8 KB at a time, so a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            // BigInteger(1, ...) reads the digest as positive, and %032x pads with leading zeros.
            // So a digest whose first byte is below 0x10 still gives 32 hex digits.
            String hex = String.format("%032x", new BigInteger(1, digest.digest()));
            // The expected value is trimmed, so spaces or a newline around it do not break the
            // match.
            return hex.equalsIgnoreCase(md5.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
