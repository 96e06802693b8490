/*
 * Keeps the sidebar index in step with the brand list. On every scroll it selects the section
 * letter for the first visible position. Scroll state changes are ignored.
 */
package com.dorbevan.controll.page;

import android.widget.AbsListView;

class CarBrandScrollListener implements AbsListView.OnScrollListener {
    final CarBrandFragment fragment;

    CarBrandScrollListener(CarBrandFragment carBrandFragment) {
        this.fragment = carBrandFragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        this.fragment.sidebarIndex.setSelected(this.fragment.getSectionLetter(i));
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
