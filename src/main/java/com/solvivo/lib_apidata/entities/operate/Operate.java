/*
 * Banner holder with one private field, read and written only through its getter and setter.
 */
package com.solvivo.lib_apidata.entities.operate;

/**
 * A banner shown above a feed.
 */
public class Operate {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
