/*
 * Serves caller-supplied fragments as ViewPager pages, one per list entry, and gives each page a
 * fixed title by its position.
 */
package com.dorbevan.controll.bean;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The two music tabs: local music first, the HUD's music second.
 */
public class MusicTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> pages;
    private final String[] titles = new String[]{"本地音乐", "车机音乐"};

    public MusicTabAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // The list must hold a fragment for every position below getCount. FragmentPagerAdapter
        // calls this only when it has no existing instance of that page.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past the two titles get an empty title instead of an out-of-bounds error, e.g. a
        // third page shows no label.
        return position < titles.length ? titles[position] : "";
    }
}
