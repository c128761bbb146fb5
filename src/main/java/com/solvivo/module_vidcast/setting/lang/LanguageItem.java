/*
 * Holds one selectable language: its code, whether it is supported, its English and native labels,
 * and the drawable used as its row background. Values are set once in the constructor and are only
 * read afterwards.
 */
package com.solvivo.module_vidcast.setting.lang;

public class LanguageItem {
    private String code;
    private boolean isSupported;
    private String nativeName;
    private String englishName;
    private int backgroundRes;

    /**
     * The constructor takes the English name before the native name, which is the reverse of the
     * field order.
     */
    public LanguageItem(String code, boolean isSupported, String englishName, String nativeName, int background) {
        this.code = code;
        this.isSupported = isSupported;
        this.nativeName = nativeName;
        this.backgroundRes = background;
        this.englishName = englishName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getCode() {
        return code;
    }

    public boolean isSupported() {
        return isSupported;
    }

    public String getNativeName() {
        return nativeName;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }
}
