/*
 * Decides the media kind from the path's extension alone, then reads dimensions with
 * MediaMetadataRetriever for videos or bounds-only BitmapFactory decoding for everything else.
 */
package com.solvivo.lib_common.utils;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.util.Locale;

/**
 * Tells videos from images by the file name's extension, and reads a local media file's size.
 */
public class MediaUtils {
    /**
     * Compared against the lowercased end of the path, so ".MP4" matches as well.
     */
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm", ".mov", ".avi"};
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    public static boolean isVideo(String path) {
        return hasExtension(path, VIDEO_EXTENSIONS);
    }

    public static boolean isImage(String path) {
        return hasExtension(path, IMAGE_EXTENSIONS);
    }

    private static boolean hasExtension(String path, String[] extensions) {
        if (path == null) {
            return false;
        }
        // Locale.US keeps the lowercasing the same in every device language.
        String lower = path.toLowerCase(Locale.US);
        for (String extension : extensions) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * {width, height} as displayed (a video's rotation applied); {0, 0} when it can't be read.
     */
    public static int[] getMediaSize(String path) {
        // Starts as {0, 0}, which is what comes back when nothing can be read.
        int[] size = new int[2];
        if (isVideo(path)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                size[0] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                size[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                // A 1920×1080 video stored with rotation 90 gives {1080, 1920}.
                if (rotation == 90 || rotation == 270) {
                    size = new int[]{size[1], size[0]};
                }
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read, so no pixel memory is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // outWidth and outHeight are -1 when decoding fails, and max turns that into 0.
            size[0] = Math.max(options.outWidth, 0);
            size[1] = Math.max(options.outHeight, 0);
        }
        return size;
    }

    private static int parse(String value) {
        try {
            // A null or non-numeric value becomes 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
