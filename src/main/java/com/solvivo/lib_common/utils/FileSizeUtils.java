/*
 * Formats byte counts with 1024-based units and second counts as minutes and seconds, always with
 * US digits.
 */
package com.solvivo.lib_common.utils;

import java.util.Locale;

/**
 * Sizes and durations as text: formatSize(2621440) → "2.5MB", formatDuration(75) → "01:15".
 */
public class FileSizeUtils {

    public static String formatSize(int bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            // 1536 gives "1.5KB". Rounding can push a value to the next unit's size: 1048575 gives
            // "1024.0KB".
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
    }

    public static String formatDuration(int seconds) {
        // Minutes are not wrapped into hours, so 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
