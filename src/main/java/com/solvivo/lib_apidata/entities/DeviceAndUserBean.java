/*
 * Plain serializable holder for four strings, gmail, uid, sdcid and carrier, each read and written
 * through a getter and setter with no checks, so every field stays null until it is set.
 */
package com.solvivo.lib_apidata.entities;

import java.io.Serializable;

public class DeviceAndUserBean implements Serializable {

    private String gmail;
    private String uid;
    private String sdcid;
    private String carrier;

    public String getGmail() {
        return gmail;
    }

    public void setGmail(String gmail) {
        this.gmail = gmail;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSdcid() {
        return sdcid;
    }

    public void setSdcid(String sdcid) {
        this.sdcid = sdcid;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
}
