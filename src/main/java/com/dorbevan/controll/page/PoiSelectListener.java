/*
 * Callback for a single found POI. It updates the network view and stores the place on the
 * fragment as both a new PoiItem and a MapPoi. It then fills the name, address and distance views,
 * and on pageFrom 0 sets the favorite icon from the stored count.
 */
package com.dorbevan.controll.page;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dorbevan.common.DistanceTextHelper;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.controll.bean.MapPoi;
import com.dorbevan.controll.c.callback.PoiItemCallback;

class PoiSelectListener implements PoiItemCallback {
    final SearchResultMapFragment searchResultMapFragment;

    PoiSelectListener(SearchResultMapFragment fragment) {
        searchResultMapFragment = fragment;
    }

    @Override
    public void onItemFound(PoiItem item) {
        searchResultMapFragment.updateNetworkView();
        // A new PoiItem is built holding only id, point, title and snippet, instead of keeping the
        // passed item.
        searchResultMapFragment.currentPoiItem = new PoiItem(item.getPoiId(), new LatLonPoint(item
                .getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()),
                item.getTitle(), item.getSnippet());
        // The area name is set to the title, since the copy has no area name of its own.
        searchResultMapFragment.currentPoiItem.setAdName(item.getTitle());
        searchResultMapFragment.currentPoi = new MapPoi();
        searchResultMapFragment.currentPoi.setPoiId(item.getPoiId());
        searchResultMapFragment.currentPoi.setLatLng(new LatLng(item.getLatLonPoint()
                .getLatitude(),
                item.getLatLonPoint().getLongitude()));
        searchResultMapFragment.currentPoi.setName(item.getTitle());
        searchResultMapFragment.currentPoi.setAddr(item.getSnippet());

        // Title and snippet fill the name and address views.
        searchResultMapFragment.poiNameText.setText(item.getTitle());
        searchResultMapFragment.poiAddressText.setText(item.getSnippet());
        // DistanceTextHelper writes the distance to the place's coordinates into poiLocationText.
        DistanceTextHelper.showDistance(searchResultMapFragment.getActivity(), item.getLatLonPoint()
                .getLatitude(), item
                .getLatLonPoint()
                .getLongitude(), searchResultMapFragment.poiLocationText);
        // Only pageFrom 0 checks the favorites table, keyed by POI id; on other pages the icon is
        // left as it is.
        if (searchResultMapFragment.pageFrom == 0) {
            // 查询收藏夹中是否存在此poiItem
            int count = PoiFavoriteHelper
                    .getInstance(searchResultMapFragment.getActivity())
                    .countByUniqueId(item.getPoiId());
            // 更新收藏的图标
            searchResultMapFragment.updateFavoriteIcon(count);
        }
    }
}
