/*
 * Holds one tab's title and its selected and unselected icon ints, handing them to the flyco tab
 * layout through CustomTabEntity. Values are fixed by the constructor, since no setters exist.
 */
package com.solvivo.lib_apidata.entities;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of the home tab row.
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unselectedIcon;

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
