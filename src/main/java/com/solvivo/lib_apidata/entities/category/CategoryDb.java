/*
 * Holds one CATEGORY_DB row: the category JSON for a single app language. CategoryDbDao uses
 * appLang as the primary key, so there is at most one row per language, and appLang must be
 * non-null when the row is stored.
 */
package com.solvivo.lib_apidata.entities.category;

public class CategoryDb {

    private String appLang;
    private String categoryJson;

    public CategoryDb() {
    }

    public CategoryDb(String appLang, String categoryJson) {
        this.appLang = appLang;
        this.categoryJson = categoryJson;
    }

    public String getAppLang() {
        return appLang;
    }

    public void setAppLang(String appLang) {
        this.appLang = appLang;
    }

    public String getCategoryJson() {
        return categoryJson;
    }

    public void setCategoryJson(String categoryJson) {
        this.categoryJson = categoryJson;
    }

}
