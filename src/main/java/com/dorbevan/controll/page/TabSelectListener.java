/*
 * Maps bottom navigation tab positions to DefaultFragment pages: 0 search, 1 music scan, 2 find, 3
 * settings; any other position does nothing.
 */
package com.dorbevan.controll.page;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

class TabSelectListener implements BottomNavigationBar.OnTabSelectedListener {
    final DefaultFragment fragment;

    TabSelectListener(DefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int position) {
        // Position is the tab's index, e.g. tapping the fourth tab passes 3 and opens the settings
        // page.
        if (position == 0) {
            this.fragment.showSearchFragment();
        } else if (position == 1) {
            this.fragment.showMusicScanFragment();
        } else if (position == 2) {
            this.fragment.showFindFragment();
        } else if (position == 3) {
            this.fragment.showSettingFragment();
        }
    }

    /**
     * Intentionally empty, along with onTabReselected: only onTabSelected reacts to the tab bar.
     */
    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
    }
}
