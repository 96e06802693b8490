/*
 * Feeds a ViewPager two tabs, taking the pages from a caller-supplied fragment list and the titles
 * from a fixed two-entry array.
 */
package com.dorbevan.controll.bean;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorbevan.controll.page.FavoritePageFragment;
import com.dorbevan.controll.page.HistoryPageFragment;

import java.util.List;

public class TabViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList;

    /**
     * Its length, 2, sets getCount, so the fragment list must hold at least two entries.
     */
    private String[] mTabTitle = new String[]{"搜索历史", "收藏位置"};


    public TabViewPagerAdapter(FragmentManager fm, Context activity, List<Fragment> fragmcents) {
        super(fm);
        this.mFragmentList = fragmcents;
    }

    @Override
    public int getItemPosition(Object object) {
       // Reporting every page as gone makes the pager drop and rebuild its pages on each
       // notifyDataSetChanged.
       return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mTabTitle.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // Entry 0 must be a HistoryPageFragment and entry 1 a FavoritePageFragment, or the
            // cast throws ClassCastException.
            return (HistoryPageFragment) mFragmentList.get(position);
        } else if (position == 1) {
            return (FavoritePageFragment) mFragmentList.get(position);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitle[position];
    }
}
