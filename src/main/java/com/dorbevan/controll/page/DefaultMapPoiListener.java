/*
 * POI callback that makes a found map item the default map's current selection. It refreshes the
 * network state, converts the item into the stored selection, fills the title and address labels,
 * and moves the center marker to the item. On page-origin value 0 it also counts stored favorites
 * with the item's id to set the favorite icon.
 */
package com.dorbevan.controll.page;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.dorbevan.common.DistanceTextHelper;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.controll.c.callback.PoiItemCallback;
import com.dorbevan.controll.c.location.LocationManager;

/**
 * 默认地图的POI回调监听
 */
class DefaultMapPoiListener implements PoiItemCallback {

    final DefaultMapFragment fragment;

    DefaultMapPoiListener(DefaultMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemFound(PoiItem item) {
        fragment.updateNetworkState();
        // selectedPoi must be set before the favorite lookup below, which reads its POI id.
        fragment.selectedPoi = LocationManager.getInstance().fromPoiItem(item);
        fragment.titleText.setText(item.getTitle());
        fragment.addressText.setText(item.getSnippet());
        fragment.centerMarker.setPosition(new LatLng(item.getLatLonPoint().getLatitude(),
                item.getLatLonPoint().getLongitude()));
        // Distance text is skipped when no location fix has been recorded yet.
        if (LocationManager.getInstance().getLastLocation() != null) {
            DistanceTextHelper.showDistance(fragment.getActivity(), item.getLatLonPoint().getLatitude(),
                    item.getLatLonPoint().getLongitude(), fragment.distanceText);
        }
        if (fragment.pageFrom == 0) {
            int count = PoiFavoriteHelper.getInstance(fragment.getActivity()).
                    countByUniqueId(fragment.selectedPoi.getPoiId());
            fragment.updateFavoriteIcon(count);
        }
    }
}
