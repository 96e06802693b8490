/*
 * Handles actions from the POI result cards on the search map, reading the fragment's poiItems
 * list by position. manageCollection depends on pageFrom: 1 and 2 send the place as the home or
 * office common address, and 0 toggles it in the local favorites. The favorite is looked up by POI
 * id or, when that is empty, by a key built from area name and coordinates. sendLocation starts
 * navigation to the tapped place or, with one result, to a fixed resource index.
 */
package com.dorbevan.controll.page;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.dorbevan.common.CommonUtils;
import com.dorbevan.common.LocationUtils;
import com.dorbevan.common.db.model.PoiRecord;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.MapPoi;
import com.dorbevan.controll.bean.PoiPageAdapter;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;

class PoiMapActionListener implements PoiPageAdapter.MapActionListener {
    final SearchResultMapFragment searchResultMapFragment;

    PoiMapActionListener(SearchResultMapFragment fragment) {
        searchResultMapFragment = fragment;
    }

    @Override
    public void manageCollection(int position, int pageFrom) {
        // Taps are debounced: a tap 600 ms after the last accepted one is ignored, one at 1001 ms
        // passes, and the adapter is refreshed either way.
        Long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - searchResultMapFragment.lastClickTime > 1000) {
            searchResultMapFragment.lastClickTime = currentClickTime;
            // Values of pageFrom other than 0, 1 and 2 do nothing beyond the final adapter
            // refresh.
            if (pageFrom == 1) {// 常用地址收藏
                // pageFrom 1 sends the place as a MapPoi tagged USER_SET_HOME, and 2 below does
                // the same with USER_SET_OFFICE; neither touches the favorites table.
                MapPoi poi = LocationUtils.getInstance().toMapPoi((PoiItem) searchResultMapFragment.poiItems.get(position));
                LocationUtils.getInstance()
                        .sendCommonAddress(poi, "USER_SET_HOME");
            } else if (pageFrom == 2) {
                MapPoi poi = LocationUtils.getInstance().toMapPoi((PoiItem) searchResultMapFragment.poiItems.get(position));
                LocationUtils.getInstance()
                        .sendCommonAddress(poi, "USER_SET_OFFICE");
            } else if (pageFrom == 0) {
                // A POI with an id is looked up in the favorites table by that id, and the count
                // decides between delete and add.
                if (!TextUtils.isEmpty(((PoiItem) searchResultMapFragment.poiItems.get(position)).getPoiId())) {
                    int count = PoiFavoriteHelper
                            .getInstance(searchResultMapFragment.getActivity())
                            .countByUniqueId(((PoiItem) searchResultMapFragment.poiItems.get(position)).getPoiId());
                    PoiRecord record = PoiFavoriteHelper
                            .getInstance(searchResultMapFragment.getActivity())
                            .findByUniqueId(((PoiItem) searchResultMapFragment.poiItems.get(position)).getPoiId());
                    // An item already stored is removed by its server id (the record's type),
                    // as the panel's button does. record is used only when count is above zero.
                    if (count > 0) {
                        searchResultMapFragment.deleteFavorite(record.getType());
                    } else {

                        // The new favorite takes the PoiItem's id, coordinates, title as name and
                        // snippet as address, and addFavorite does the saving.
                        MapPoi poi = new MapPoi();
                        poi.setPoiId(((PoiItem) searchResultMapFragment.poiItems.get(position)).getPoiId());
                        poi.setLatLng(new LatLng(((PoiItem) searchResultMapFragment.poiItems.get(position)).getLatLonPoint()
                                .getLatitude(), ((PoiItem) searchResultMapFragment.poiItems.get(position)).getLatLonPoint()
                                .getLongitude()));
                        poi.setName(((PoiItem) searchResultMapFragment.poiItems.get(position)).getTitle());
                        poi.setAddr(((PoiItem) searchResultMapFragment.poiItems.get(position)).getSnippet());

                        searchResultMapFragment.addFavorite(poi);
                    }

                } else {
                    // Without a POI id, the key is the area name, ".", the formatted latitude, "."
                    // and the formatted longitude, in the form "area.lat.lon", with the numbers as
                    // CommonUtils.formatDouble renders them.
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(((PoiItem) searchResultMapFragment.poiItems.get(position)).getAdName())
                            .append(".")
                            .append(CommonUtils.formatDouble(((PoiItem) searchResultMapFragment.poiItems.get(position)).getLatLonPoint()
                                    .getLatitude())).append(".")
                            .append(CommonUtils.formatDouble(((PoiItem) searchResultMapFragment.poiItems.get(position)).getLatLonPoint()
                                    .getLongitude()));

                    int count = PoiFavoriteHelper
                            .getInstance(searchResultMapFragment.getActivity())
                            .countByUniqueId(buffer.toString());
                    PoiRecord record = PoiFavoriteHelper
                            .getInstance(searchResultMapFragment.getActivity())
                            .findByUniqueId(buffer.toString());
                    // Same toggle as the id branch; an added MapPoi here keeps the PoiItem's empty
                    // or null id, and the table is matched by the built key.
                    if (count > 0) {
                        searchResultMapFragment.deleteFavorite(record.getType());
                    } else {

                        MapPoi poi = new MapPoi();
                        poi.setPoiId(((PoiItem) searchResultMapFragment.poiItems.get(position)).getPoiId());
                        poi.setLatLng(new LatLng(((PoiItem) searchResultMapFragment.poiItems.get(position)).getLatLonPoint()
                                .getLatitude(), ((PoiItem) searchResultMapFragment.poiItems.get(position)).getLatLonPoint()
                                .getLongitude()));
                        poi.setName(((PoiItem) searchResultMapFragment.poiItems.get(position)).getTitle());
                        poi.setAddr(((PoiItem) searchResultMapFragment.poiItems.get(position)).getSnippet());

                        searchResultMapFragment.addFavorite(poi);
                    }
                }
            }
        }
        // Runs on every call, including debounced ones, so the cards are redrawn.
        searchResultMapFragment.pageAdapter.notifyDataSetChanged();
    }

    @Override
    public void sendLocation(int position) {
        // Nothing happens before the result list is set.
        if (searchResultMapFragment.poiItems != null) {
            // 判断搜索结果集
            if (searchResultMapFragment.poiItems.size() > 1) {
                // navigate to select poi
                searchResultMapFragment.navigateToPoi((PoiItem) searchResultMapFragment.poiItems.get(position));
            } else {
                // With a single result, the index comes from the poi_result_position integer
                // resource instead of the tapped position.
                searchResultMapFragment.navigateToPoi((PoiItem) searchResultMapFragment.poiItems.get(searchResultMapFragment.getActivity()
                        .getResources().getInteger(R.integer.poi_result_position)));
            }
        }
    }
}
