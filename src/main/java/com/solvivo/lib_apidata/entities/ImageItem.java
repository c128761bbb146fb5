/*
 * Serializable holder for one image record: a url, an md5Key and six int fields (w, h, s, vw, vh,
 * vs), set through constructors or setters with no validation.
 */
package com.solvivo.lib_apidata.entities;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private int w;
    private int h;
    private int s;

    private int vw;
    private int vh;
    private int vs;

    private String url;

    private String md5Key;


    /**
     * Every int starts at 0 and both strings start at null.
     */
    public ImageItem() {
        super();
    }

    /**
     * Leaves vw, vh and vs at 0 and md5Key null; only the seven-argument constructor fills the v
     * fields.
     */
    public ImageItem(int w, int h, int s, String url) {
        super();
        this.w = w;
        this.h = h;
        this.s = s;
        this.url = url;
    }

    /**
     * No constructor sets md5Key, so it has to be filled through setMd5Key.
     */
    public ImageItem(int w, int h, int s, int vw, int vh, int vs, String url) {
        super();
        this.w = w;
        this.h = h;
        this.s = s;
        this.vw = vw;
        this.vh = vh;
        this.vs = vs;
        this.url = url;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVs() {
        return vs;
    }

    public void setVs(int vs) {
        this.vs = vs;
    }

    public int getVh() {
        return vh;
    }

    public void setVh(int vh) {
        this.vh = vh;
    }

    public int getVw() {
        return vw;
    }

    public void setVw(int vw) {
        this.vw = vw;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public void setMd5Key(String md5Key) {
        this.md5Key = md5Key;
    }

    /**
     * Prints the v fields as vs, vh, vw, the reverse of their declared order; url and md5Key are
     * quoted, so a null one shows as 'null'.
     */
    @Override
    public String toString() {
        return "ImageItem{" +
                "w=" + w +
                ", h=" + h +
                ", s=" + s +
                ", vs=" + vs +
                ", vh=" + vh +
                ", vw=" + vw +
                ", url='" + url + '\'' +
                ", md5Key='" + md5Key + '\'' +
                '}';
    }
}
