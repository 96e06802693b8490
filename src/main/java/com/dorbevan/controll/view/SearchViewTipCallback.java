/*
 * Receives input tips from the map search service and turns each into a HistoryBean with its name,
 * coordinates, district as address and POI id. It stores them in the search view's tipList and
 * shows them; errors are ignored.
 */
package com.dorbevan.controll.view;

import com.amap.api.services.help.Tip;
import com.dorbevan.controll.bean.HistoryBean;
import com.dorbevan.controll.bean.PoiBean;
import com.dorbevan.controll.c.callback.TipsCallback;

import java.util.ArrayList;
import java.util.List;

class SearchViewTipCallback implements TipsCallback {
    final SearchView searchView;

    SearchViewTipCallback(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void onTipsFound(List<Tip> list) {
        searchView.tipList = new ArrayList<>();
        for (Tip tip : list) {
            PoiBean bean = new HistoryBean();
            bean.setName(tip.getName());
            // Tips without a point get latitude and longitude 0, which the history adapter shows
            // as an entry without a location.
            bean.setLat(tip.getPoint() != null ? tip.getPoint().getLatitude() : 0);
            bean.setLot(tip.getPoint() != null ? tip.getPoint().getLongitude() : 0);
            bean.setAddress(tip.getDistrict());
            bean.setPoiid(tip.getPoiID());
            searchView.tipList.add(bean);
        }
        searchView.showTips();
    }
}
