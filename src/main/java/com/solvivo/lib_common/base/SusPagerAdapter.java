/*
 * The page count and page titles come from the titles list, while getItem asks the subclass for
 * each page's fragment.
 */
package com.solvivo.lib_common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of fragments with one title per page; the subclass supplies each page's fragment.
 */
public abstract class SusPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<String> titles;

    public SusPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        // The list is kept, not copied, so changing it changes getCount and getPageTitle, and the
        // adapter must then be told through notifyDataSetChanged.
        this.titles = titles;
    }

    /**
     * Must return a fragment for every position from 0 to titles.size() - 1.
     */
    protected abstract Fragment getPageFragment(int position);

    @Override
    public Fragment getItem(int position) {
        return getPageFragment(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
