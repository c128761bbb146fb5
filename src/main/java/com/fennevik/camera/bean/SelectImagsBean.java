/*
 * Holds the produced file paths and the sender's tag in final fields set once by the constructor,
 * so a posted event keeps its sender.
 */
package com.fennevik.camera.bean;

import java.util.ArrayList;

/**
 * RxBus event: media files made by a camera screen, with the tag of the screen that made them.
 */
public class SelectImagsBean {
    private final ArrayList<String> paths;
    private final String tag;

    public SelectImagsBean(ArrayList<String> paths, String tag) {
        this.paths = paths;
        this.tag = tag;
    }
}
