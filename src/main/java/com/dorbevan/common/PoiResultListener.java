/*
 * Wraps a caller's PoiResultCallback for the city keyword search started by
 * PoiSearchManager.searchByKeywordWithCallback. It dismisses the manager's shared loading dialog,
 * shows the matching toast or result screen, and then forwards the outcome to the wrapped callback
 * if one is set. It behaves the same as PoiResultFallbackListener, so keyword and nearby searches
 * look alike to callers.
 */
package com.dorbevan.common;

import com.amap.api.services.poisearch.PoiResult;
import com.dorbevan.aibase.phone.NetworkStateUtil;
import com.dorbevan.controll.MainApplication;
import com.dorbevan.controll.R;
import com.dorbevan.controll.c.callback.PoiResultCallback;

class PoiResultListener implements PoiResultCallback {
    final PoiResultCallback callback;
    final PoiSearchManager outer;

    PoiResultListener(PoiSearchManager outer, PoiResultCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSearched(PoiResult poiResult) {
        outer.loadingDialog.dismiss();
        // An empty result shows a toast and reaches the callback as onError(0), as on the nearby
        // path.
        if (poiResult == null || poiResult.getPois().size() == 0) {
            ToastUtils.postShortToast(MainApplication.getApplication().getString(R.string.no_nearby_results));
            if (callback != null) {
                callback.onError(0);
            }
            return;
        } else {
            // searchType is read from the manager when the result arrives, so a search started in
            // the meantime has already replaced it.
            LocationUtils.getInstance().setPageFrom(outer.searchType);
            // One POI opens its detail screen directly; two or more open the list view.
            if (poiResult.getPois().size() == 1) {
                LocationUtils.getInstance().showSearchResults(poiResult.getPois(), 0);
            } else {
                LocationUtils.getInstance().showSearchResultList(poiResult);
            }

            if (callback != null) {
                callback.onSearched(poiResult);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        outer.loadingDialog.dismiss();
        // The toast is chosen from the current network state; the errorCode itself only goes to
        // the callback.
        if (!NetworkStateUtil.isNetWorkOK()) {
            String str = MainApplication.getApplication().getString(R.string.toast_network_failed);
            ToastUtils.showShort(str);
        } else {
            String str = MainApplication.getApplication().getString(R.string.toast_unknow_reason_failed);
            ToastUtils.showShort(str);
        }

        if (callback != null) {
            // The callback gets the same code the searcher reported.
            callback.onError(errorCode);
        }
    }
}
