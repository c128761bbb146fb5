/*
 * Shortens a count by dividing by 1000 or 1,000,000 and cutting it, not rounding it, to one
 * decimal.
 */
package com.solvivo.lib_common.utils;

import java.util.Locale;

/**
 * Short count text: below 1000 as is, then with one decimal and k (thousands) or M (millions),
 * e.g. 1250 → "1.2k", 3000000 → "3M". format, formatCount and formatNumber are one rule.
 */
public class NumberFormatUtils {

    public static String format(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            return oneDecimal(count / 1000f) + "k";
        }
        return oneDecimal(count / 1000000f) + "M";
    }

    public static String formatCount(int count) {
        return format(count);
    }

    public static String formatNumber(int count) {
        return format(count);
    }

    private static String oneDecimal(float value) {
        // Cuts instead of rounding: 1299 → 1.299 → 12.99 → floor 12 → 1.2 → "1.2k", and 999999
        // gives "999.9k", not "1000k".
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        // A trailing ".0" is removed, so 3000 gives "3k".
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
