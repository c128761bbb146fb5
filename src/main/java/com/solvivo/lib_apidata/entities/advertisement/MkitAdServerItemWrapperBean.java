/*
 * Groups a placement's ads under loc_id together with the showRate, status and useScore values
 * that apply to every ad in ads. All fields are exposed read-only, and the underscore name loc_id
 * is kept in both the field and its getter.
 */
package com.solvivo.lib_apidata.entities.advertisement;

import java.util.List;

/**
 * The ads of one placement, with the placement's show rules.
 */
public class MkitAdServerItemWrapperBean {
    private int loc_id;
    private List<MkitAdServerItemBean> ads;
    private int showRate;
    private int status;
    private int useScore;

    public int getLoc_id() {
        return loc_id;
    }

    public List<MkitAdServerItemBean> getAds() {
        return ads;
    }

    public int getShowRate() {
        return showRate;
    }

    public int getStatus() {
        return status;
    }

    public int getUseScore() {
        return useScore;
    }
}
