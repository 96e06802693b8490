/*
 * Saves the searched keyword to search history once a POI search returns, using the fragment's
 * activity; the PoiResult itself is not read, and an error saves and shows nothing.
 */
package com.dorbevan.controll.page;

import com.amap.api.services.poisearch.PoiResult;
import com.dorbevan.common.LocationUtils;
import com.dorbevan.controll.c.callback.PoiResultCallback;

class SearchResultCallback implements PoiResultCallback {
    final SearchDefaultFragment fragment;
    final String keyword;

    SearchResultCallback(SearchDefaultFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onSearched(PoiResult result) {
        LocationUtils.getInstance().saveHistoryName(this.keyword, this.fragment.getActivity());
    }

    @Override
    public void onError(int rcode) {
    }
}
