/*
 * Receives the POI found for a search history entry and shows it as a one-item result list at
 * index 0. Before that, it tells the location helper which page the search came from.
 */
package com.dorbevan.controll.page;

import com.amap.api.services.core.PoiItem;
import com.dorbevan.common.LocationUtils;
import com.dorbevan.controll.c.callback.PoiItemCallback;

import java.util.ArrayList;

class PoiSelectCallback implements PoiItemCallback {
    final SearchInputListener parent;

    PoiSelectCallback(SearchInputListener searchInputListener) {
        this.parent = searchInputListener;
    }

    @Override
    public void onItemFound(PoiItem poiItem) {
        ArrayList<PoiItem> arrayList = new ArrayList<>();
        arrayList.add(poiItem);
        LocationUtils.getInstance().setPageFrom(this.parent.fragment.pageFrom);
        LocationUtils.getInstance().showSearchResults(arrayList, 0);
    }
}
