/*
 * Keeps the map in step with the POI pager. When a page is selected, the marker at that index is
 * highlighted and the title bar shows that PoiItem's title; scroll callbacks are ignored.
 */
package com.dorbevan.controll.page;

import com.amap.api.services.core.PoiItem;
import com.dorbevan.controll.view.RecyclableViewPager;

class PoiPageChangeListener implements RecyclableViewPager.PageChangeListener {
    final SearchResultMapFragment searchResultMapFragment;

    PoiPageChangeListener(SearchResultMapFragment fragment) {
        searchResultMapFragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        searchResultMapFragment.highlightMarker(i);
        // The page index is used directly as the index into poiItems.
        searchResultMapFragment.titleView.setText(((PoiItem) searchResultMapFragment.poiItems.get(i)).getTitle());
    }
}
