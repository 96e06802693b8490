/*
 * Singleton that runs POI searches through PoiSearcher and shows the results through
 * LocationUtils. searchPoi and searchPoiWithCallback reject empty keywords and store the type in
 * searchType. They then run a nearby search if PoiCategoryCodes.lookupCode knows the keyword, or a
 * city keyword search if not. The plain variants pass the manager itself as the callback. The
 * WithCallback variants wrap the caller's callback in PoiResultListener (keyword) or
 * PoiResultFallbackListener (nearby), and both wrappers read this manager's loadingDialog and
 * searchType. Each search that actually starts shows the one loading dialog on the given context,
 * and the result handler dismisses it.
 */
package com.dorbevan.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.poisearch.PoiResult;
import com.dorbevan.aibase.phone.NetworkStateUtil;
import com.dorbevan.controll.MainApplication;
import com.dorbevan.controll.R;
import com.dorbevan.controll.c.callback.PoiResultCallback;
import com.dorbevan.controll.c.location.LocationManager;
import com.dorbevan.controll.c.search.PoiCategoryCodes;
import com.dorbevan.controll.c.search.PoiSearcher;
import com.dorbevan.controll.view.LoadingDialogHelper;

/**
 * poi信息管理
 */

public class PoiSearchManager implements PoiResultCallback {

     /**
      * Package-private so the listener classes can read it; it is one shared field, so overlapping
      * searches all see the type of the most recent call.
      */
     int searchType = 0;
    private static volatile PoiSearchManager instance;
    /**
     * A single dialog shared by every search; the manager and both listener classes dismiss it
     * through this field.
     */
    final LoadingDialogHelper loadingDialog;

    private PoiSearchManager() {
        loadingDialog = new LoadingDialogHelper();
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, even when called
     * from several threads.
     */
    public static PoiSearchManager getInstance() {
        if (instance == null) {
            synchronized (PoiSearchManager.class) {
                if (instance == null) {
                    instance = new PoiSearchManager();
                }
            }
        }
        return instance;
    }


    /**
     * 搜索poi
     *
     * @param context
     * @param keyword
     */
    public void searchPoi(Context context, String keyword, int type) {

        // A null or empty keyword shows a hint toast and returns before searchType is set; in the
        // WithCallback variant the callback is never called.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort(context.getApplicationContext().getString(R.string.startnavi_tip));
            return;
        }
        this.searchType = type;
        // Only whether a code exists matters here; the code itself is not passed on.
        String localCode = PoiCategoryCodes.lookupCode(keyword);
        if (localCode != null) {
            searchNearby(keyword, context, type);
        } else {
            searchByKeyword(keyword, context);
        }
    }

    /**
     * 搜索poi
     *
     * @param context
     * @param keyword
     */
    public void searchPoiWithCallback(Context context, String keyword, int type, PoiResultCallback callback) {

        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort(context.getApplicationContext().getString(R.string.startnavi_tip));
            return;
        }
        this.searchType = type;
        String localCode = PoiCategoryCodes.lookupCode(keyword);
        if (localCode != null) {
            searchNearbyWithCallback(keyword, context, type, callback);
        } else {
            searchByKeywordWithCallback(keyword, context, callback);
        }
    }

    /**
     * 根据关键字搜索
     *
     * @param keyWorld
     * @param context
     */
    private void searchByKeyword(String keyWorld, Context context) {

        String city = LocationManager.getInstance().getCity();
        // The context must be an Activity, because the cast throws ClassCastException otherwise;
        // the city is passed on even when it is empty.
        loadingDialog.show((Activity) context);
        PoiSearcher.searchPoi(keyWorld, city, 0, this);
    }

    /**
     * 根据关键字搜索
     *
     * @param keyWorld
     * @param context
     */
    private void searchByKeywordWithCallback(String keyWorld, Context context, PoiResultCallback callback) {
        String city = LocationManager.getInstance().getCity();
        loadingDialog.show((Activity) context);
        PoiResultCallback poiResultCallback = new PoiResultListener(this, callback);
        PoiSearcher.searchPoi(keyWorld, city, 0, poiResultCallback);
    }

    /**
     * 根据关键字搜附近
     *
     * @param keyWorld
     * @param context
     */
    public void searchNearby(String keyWorld, Context context, int type) {
        this.searchType = type;
        String city = LocationManager.getInstance().getCity();
        LatLng latLng = LocationManager.getInstance().getLatLng();
        // Without a city or a last known position nothing happens: no dialog, no toast and, in the
        // WithCallback variant, no callback.
        if (!TextUtils.isEmpty(city) && latLng != null) {
            loadingDialog.show((Activity) context);
            PoiSearcher.searchPoiNearby(keyWorld, city, latLng, 0, this);
        }
    }

    /**
     * 根据关键字搜附近
     *
     * @param keyWorld
     * @param context
     */
    public void searchNearbyWithCallback(String keyWorld, Context context, int type, PoiResultCallback callback) {
        this.searchType = type;
        String city = LocationManager.getInstance().getCity();
        LatLng latLng = LocationManager.getInstance().getLatLng();
        if (!TextUtils.isEmpty(city) && latLng != null) {
            loadingDialog.show((Activity) context);
            // The wrapper forwards the outcome to the caller after this manager's own dialog and
            // toast handling.
            PoiResultCallback poiResultCallback = new PoiResultFallbackListener(this, callback);
            PoiSearcher.searchPoiNearby(keyWorld, city, latLng, 0, poiResultCallback);
        }
    }

    /**
     * 搜索结果回调
     *
     * @param poiResult
     */
    @Override
    public void onSearched(PoiResult poiResult) {
        loadingDialog.dismiss();
        // Here there is no caller to notify, so an empty result only shows the toast.
        if (poiResult == null || poiResult.getPois().size() == 0) {
            ToastUtils.postShortToast(MainApplication.getApplication().getString(R.string.no_nearby_results));
            return;
        } else {
            LocationUtils.getInstance().setPageFrom(searchType);
            if (poiResult.getPois().size() == 1) {
                LocationUtils.getInstance().showSearchResults(poiResult.getPois(), 0);
            } else {
                LocationUtils.getInstance().showSearchResultList(poiResult);
            }
        }
    }

    /**
     * 搜索失败回调
     *
     * @param i
     */
    @Override
    public void onError(int i) {
        loadingDialog.dismiss();
        // The failure toast depends on the network state at callback time; the code i is not used.
        if (!NetworkStateUtil.isNetWorkOK()) {
            String str = MainApplication.getApplication().getString(R.string.toast_network_failed);
            ToastUtils.showShort(str);
        } else {
            String str = MainApplication.getApplication().getString(R.string.toast_unknow_reason_failed);
            ToastUtils.showShort(str);
        }
    }
}
