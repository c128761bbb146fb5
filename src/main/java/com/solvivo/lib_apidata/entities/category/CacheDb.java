/*
 * Holds one row of the CACHE_DB table that CacheDbDao reads and writes. The row is a nullable Long
 * key plus four text values, one of them a JSON string. This class does not parse or check any of
 * them.
 */
package com.solvivo.lib_apidata.entities.category;

public class CacheDb {

    /**
     * Null until CacheDbDao inserts the row, which then writes the SQLite row id here. A null id
     * is what makes the DAO treat the entity as having no key yet.
     */
    private Long id;
    private String uid;
    private String cid;
    private String appLang;
    /**
     * Stored and returned as opaque text; any JSON handling happens outside this class.
     */
    private String cacheJson;

    public CacheDb() {
    }

    public CacheDb(Long id, String uid, String cid, String appLang, String cacheJson) {
        this.id = id;
        this.uid = uid;
        this.cid = cid;
        this.appLang = appLang;
        this.cacheJson = cacheJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAppLang() {
        return appLang;
    }

    public void setAppLang(String appLang) {
        this.appLang = appLang;
    }

    public String getCacheJson() {
        return cacheJson;
    }

    public void setCacheJson(String cacheJson) {
        this.cacheJson = cacheJson;
    }

}
