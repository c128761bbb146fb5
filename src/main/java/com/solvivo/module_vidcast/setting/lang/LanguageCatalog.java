/*
 * Builds the ordered list of languages offered to the user and gives static lookups from a
 * language code to its English and native names. The constructor picks one of two fixed lists.
 * With isHindi true, it puts Hindi first and adds five supported languages, five unsupported ones
 * with empty codes, and two null slots. Otherwise it lists only the five supported languages, with
 * Telugu first. The static maps are filled once and cover the same five codes.
 */
package com.solvivo.module_vidcast.setting.lang;

import android.text.TextUtils;

import com.solvivo.module_vidcast.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LanguageCatalog {

    /**
     * A null or empty code falls back to Telugu. A non-empty code that is not in the map, such as
     * "bn", returns null.
     */
    public static String getNativeName(String code) {
        return TextUtils.isEmpty(code) ? "తెలుగు" : nativeNames.get(code);
    }

    /**
     * Same fallback as getNativeName, but it returns the lowercase "telugu", while the map holds
     * "Telugu".
     */
    public static String getEnglishName(String code) {
        return TextUtils.isEmpty(code) ? "telugu" : englishNames.get(code);
    }

    private ArrayList<LanguageItem> items = new ArrayList<>();
    private static HashMap<String, String> englishNames = new HashMap<>();
    private static HashMap<String, String> nativeNames = new HashMap<>();

    public LanguageCatalog(boolean isHindi) {
        if (isHindi) {
            items.add(new LanguageItem("hi", true, "Hindi", "हिंदी", R.drawable.language_bg));
            items.add(new LanguageItem("te", true, "Telugu", "తెలుగు", R.drawable.language_bg8));
            items.add(new LanguageItem("pa", true, "Punjabi", "ਪੰਜਾਬੀ", R.drawable.language_bg3));
            items.add(new LanguageItem("gu", true, "Gujarati", "ગુજરાતી", R.drawable.language_bg1));
            items.add(new LanguageItem("mr", true, "Marathi", "मराठी", R.drawable.language_bg2));
            // Unsupported entries have an empty code, so the name lookups would treat them as
            // Telugu. The adapter shows the coming-soon overlay on them.
            items.add(new LanguageItem("", false, "Bengali", "বাঙালি", R.drawable.language_bg5));
            items.add(new LanguageItem("", false, "Kanada", "ಕನ್ನಡ್", R.drawable.language_bg6));
            items.add(new LanguageItem("", false, "Urdu", "اردو", R.drawable.language_bg6));
            items.add(new LanguageItem("", false, "Tamil", "தமிழ்", R.drawable.language_bg9));
            // A null entry takes up a grid cell, which the adapter leaves unbound.
            items.add(null);
            items.add(new LanguageItem("", false, "Malaylam", "മലയാളം", R.drawable.language_bg7));
            items.add(null);
        } else {
            items.add(new LanguageItem("te", true, "Telugu", "తెలుగు", R.drawable.language_bg8));
            items.add(new LanguageItem("hi", true, "Hindi", "हिंदी", R.drawable.language_bg));
            items.add(new LanguageItem("gu", true, "Gujarati", "ગુજરાતી", R.drawable.language_bg1));
            items.add(new LanguageItem("mr", true, "Marathi", "मराठी", R.drawable.language_bg2));
            items.add(new LanguageItem("pa", true, "Punjabi", "ਪੰਜਾਬੀ", R.drawable.language_bg3));
        }
    }

    /**
     * Returns the list itself, so the adapter and the catalog share one list.
     */
    public ArrayList<LanguageItem> getItems() {
        return items;
    }

    static {
        // The keys match the codes of the supported items built in the constructor.
        englishNames.put("te", "Telugu");
        englishNames.put("hi", "Hindi");
        englishNames.put("gu", "Gujarati");
        englishNames.put("mr", "Marathi");
        englishNames.put("pa", "Punjabi");
        nativeNames.put("te", "తెలుగు");
        nativeNames.put("hi", "हिंदी");
        nativeNames.put("gu", "ગુજરાતી");
        nativeNames.put("mr", "मराठी");
        nativeNames.put("pa", "ਪੰਜਾਬੀ");
    }


}
