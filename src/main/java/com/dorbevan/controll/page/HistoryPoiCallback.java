/*
 * Takes the POI found for a clicked history entry, wraps it as a one-item list and shows it as
 * search results through the shared LocationUtils instance.
 */
package com.dorbevan.controll.page;

import com.amap.api.services.core.PoiItem;
import com.dorbevan.common.LocationUtils;
import com.dorbevan.controll.c.callback.PoiItemCallback;

import java.util.ArrayList;

class HistoryPoiCallback implements PoiItemCallback {
    final SearchDefaultListener listener;

    HistoryPoiCallback(SearchDefaultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemFound(PoiItem poiItem) {
        ArrayList<PoiItem> poiItems = new ArrayList<>();
        poiItems.add(poiItem);
        // The page origin is set to 0 first, so showSearchResults runs with that origin already in
        // place.
        LocationUtils.getInstance().setPageFrom(0);
        LocationUtils.getInstance().showSearchResults(poiItems, 0);
    }
}
