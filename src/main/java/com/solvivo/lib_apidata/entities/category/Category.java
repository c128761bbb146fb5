/*
 * Holds a category name and its list of TagChannelItem tags as plain fields with no checks.
 * tagList stays null until it is set.
 */
package com.solvivo.lib_apidata.entities.category;

import java.util.List;

/**
 * A post category offered when posting, with its tags.
 */
public class Category {
    private String name;
    private List<TagChannelItem> tagList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TagChannelItem> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagChannelItem> tagList) {
        this.tagList = tagList;
    }
}
