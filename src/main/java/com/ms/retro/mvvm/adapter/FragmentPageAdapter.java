/*
 * Pager adapter that returns the fragment at each position from the list it was given, reports the
 * list size as the page count, and takes titles from a parallel list when one was supplied.
 */
package com.ms.retro.mvvm.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, in list order; titles may be null for pages without
 * titles.
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    @Nullable
    private final List<String> titles;

    public FragmentPageAdapter(FragmentManager fm, List<Fragment> fragments, @Nullable List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same index as fragments, so a non-null list needs an entry for
        // every page.
        return titles == null ? null : titles.get(position);
    }
}
