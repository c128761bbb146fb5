// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.CustomTabEntity (no registry serves
// the library): the title and the two icons of one tab of a CommonTabLayout.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
