/*
 * Public-field reply body: page carries upgradeType, four desc strings and a targetVersion with
 * download url, md5Key, appName and version text. page and targetVersion stay null whenever the
 * reply omits them.
 */
package com.solvivo.lib_apidata.entities;

/**
 * Reply of app/upgrade: no page and scode "100" means no update.
 */
public class UpdateResult {
    public String scode;
    public UpdatePage page;

    public static class UpdatePage {
        public int id;
        /** 1 marks the update dot only; 2, 3 and 4 show the dialog (4 forces it). */
        public int upgradeType;
        public String descHi;
        public String descTi;
        public String descMr;
        public String descEn;
        public TargetVersion targetVersion;
    }

    public static class TargetVersion {
        public int id;
        public String url;
        public String md5Key;
        public String appName;
        public String version;
    }
}
