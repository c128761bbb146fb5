/*
 * Carries one tag: an int id, a displayed title, a separate showTitle, a hashtag text, a category
 * name and one title per supported language. It is Serializable, so it can be passed whole
 * wherever Java serialization is used; all fields are strings or an int. The static equals helper
 * picks one language title by a skin language code and compares it with a given title. It takes
 * three arguments and does not override Object.equals, so hashing and collections still compare
 * items by identity.
 */
package com.solvivo.lib_apidata.entities.category;

import android.text.TextUtils;
import java.io.Serializable;

/**
 * A topic tag of posts, with its title in each app language. showTitle is the title the tag
 * was opened with; descrion the hashtag text.
 */
public class TagChannelItem implements Serializable {
    /**
     * A primitive int, so an id that was never set reads as 0 rather than null.
     */
    private int id;
    private String title;
    private String showTitle;
    private String descrion;
    private String categoryName;
    private String titleEnglish;
    private String titleHindi;
    private String titleMarathi;
    private String titleTamil;
    private String titleTelugu;
    private String titleGujarati;
    private String titlePunjabi;

    /**
     * Whether title is the item's title in the language of the skin code ("1" Hindi, "2" Marathi,
     * "3" Tamil, "5" Telugu, "7" Gujarati, "8" Punjabi, any other English).
     */
    public static boolean equals(String title, TagChannelItem item, String skinLangCode) {
        String own;
        // A switch on a String throws NullPointerException when skinLangCode is null, and item
        // must be non-null too. Codes "4" and "6", like any unknown code, fall through to the
        // English title.
        switch (skinLangCode) {
            case "1":
                own = item.titleHindi;
                break;
            case "2":
                own = item.titleMarathi;
                break;
            case "3":
                own = item.titleTamil;
                break;
            case "5":
                own = item.titleTelugu;
                break;
            case "7":
                own = item.titleGujarati;
                break;
            case "8":
                own = item.titlePunjabi;
                break;
            default:
                own = item.titleEnglish;
                break;
        }
        // TextUtils.equals returns true when both values are null or both strings are equal. For
        // example, code "3" with a null titleTamil and a null title returns true, while code "3"
        // with titleTamil "x" and title "X" returns false.
        return TextUtils.equals(title, own);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getDescrion() {
        return descrion;
    }

    public void setDescrion(String descrion) {
        this.descrion = descrion;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTitleEnglish() {
        return titleEnglish;
    }

    public void setTitleEnglish(String titleEnglish) {
        this.titleEnglish = titleEnglish;
    }

    public String getTitleHindi() {
        return titleHindi;
    }

    public void setTitleHindi(String titleHindi) {
        this.titleHindi = titleHindi;
    }

    public String getTitleMarathi() {
        return titleMarathi;
    }

    public void setTitleMarathi(String titleMarathi) {
        this.titleMarathi = titleMarathi;
    }

    public String getTitleTamil() {
        return titleTamil;
    }

    public void setTitleTamil(String titleTamil) {
        this.titleTamil = titleTamil;
    }

    public String getTitleTelugu() {
        return titleTelugu;
    }

    public void setTitleTelugu(String titleTelugu) {
        this.titleTelugu = titleTelugu;
    }

    public String getTitleGujarati() {
        return titleGujarati;
    }

    public void setTitleGujarati(String titleGujarati) {
        this.titleGujarati = titleGujarati;
    }

    public String getTitlePunjabi() {
        return titlePunjabi;
    }

    public void setTitlePunjabi(String titlePunjabi) {
        this.titlePunjabi = titlePunjabi;
    }
}
