/*
 * Tells the search page's ViewPager adapter that its data changed, and does nothing when the pager
 * or its adapter is null; it is a Runnable so it can be posted to run later.
 */
package com.dorbevan.controll.page;

import android.support.v4.view.ViewPager;

class ViewPagerRefreshRunnable implements Runnable {
    final SearchDefaultFragment fragment;
    ViewPagerRefreshRunnable(SearchDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewPager viewPager = this.fragment.mViewPager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            this.fragment.mViewPager.getAdapter().notifyDataSetChanged();
        }
    }
}
