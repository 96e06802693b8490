/*
 * Lazily created singleton that routes places chosen by the user. It converts between map-search
 * items, PoiBean and MapPoi, sends a place or a home or office address either over the ChatManager
 * link or by HTTP, records search history, and opens the search result map or list pages. Each
 * send picks its path from RomUtils.isCarrobotConnected at call time and hands the request a
 * callback or handler holding this manager, so results flow back into saveHistory or
 * saveCommonAddressLocally. Two fields are shared state: pageFrom goes into every page bundle, and
 * callback holds the last listener given to syncFavorites.
 */
package com.dorbevan.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.PoiRecord;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.control.db.helper.PoiHistoryHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainApplication;
import com.dorbevan.controll.bean.HistoryBean;
import com.dorbevan.controll.bean.MapPoi;
import com.dorbevan.controll.bean.PoiBean;
import com.dorbevan.controll.c.location.LocationManager;
import com.dorbevan.controll.page.SearchResultListFragment;
import com.dorbevan.controll.page.SearchResultMapFragment;
import com.dorbevan.controll.protocol.json.PoiJsonBuilder;
import com.dorbevan.controll.server.internet.CommonlyAddressRequest;
import com.dorbevan.controll.server.internet.FavoriteListGetRequest;
import com.dorbevan.controll.server.internet.SendLocationRequest;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.stack.NodeFragmentBundle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtils {
    /**
     * volatile makes the fully built instance visible to other threads before they can see the
     * reference in getInstance's unlocked check.
     */
    private static volatile LocationUtils instance;
    /**
     * Origin value copied into every results page bundle; it stays at whatever setPageFrom last
     * set, 0 until then.
     */
    private int pageFrom = 0;
    /**
     * Package-private so FavoriteSyncHandler can read it; each syncFavorites call overwrites it.
     */
    SuccessCallback callback;

    public interface SuccessCallback {
        void onSuccess();
    }


    private LocationUtils() {
    }


    /**
     * HTTP path of sendPoi: it wraps the place as JSON with an expiry time and sends it with the
     * stored user's plate and owner, and SendLocationHandler reports the result and may save
     * history.
     */
    private void sendLocationRequest(Context context, PoiBean poiBean, boolean saveToHistory) {
        Context appCtx = context.getApplicationContext();
        Date now = new Date();
        VehicleRecord user = UserInfoHelper.getInstance(appCtx).getUserInfo();
        SendLocationRequest request = new SendLocationRequest(user.getPlate(), user.getOwner());


        JSONObject json = new JSONObject();
        try {
            json.put("label", poiBean.getName());
            json.put("address", poiBean.getAddress());
            json.put("latitude", poiBean.getLat());
            json.put("longitude", poiBean.getLot());
            // The expiry is now plus 1000*60*60*180 ms = 648,000,000 ms, that is 180 hours or
            // seven and a half days.
            json.put("timeOut", now.getTime() + 1000L * 60 * 60 * 180);

            request.setData(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTrigger.send(request, new SendLocationHandler(this, appCtx, saveToHistory, poiBean));
    }


    /**
     * Link path of sendPoi: it builds a location message and sends it through ChatManager, and
     * SaveBeanCallback reports the result.
     */
    private void sendPoiRequest(Context context, PoiBean poiBean, boolean saveToHistory) {
        Context applicationContext = context.getApplicationContext();
        String locationJSON = PoiJsonBuilder.buildLocation(poiBean.getLat(), poiBean.getLot(), poiBean.getName(), poiBean.getAddress()).toString();
        ChatManager.requestValue(locationJSON, new SaveBeanCallback(this, applicationContext, saveToHistory, poiBean));
    }

    /**
     * The unlocked first test avoids locking once the instance exists, and the second test inside
     * the lock stops two threads that both saw null from each creating one.
     */
    public static LocationUtils getInstance() {
        if (null == instance) {
            synchronized (LocationUtils.class) {
                if (null == instance) {
                    instance = new LocationUtils();
                }
            }
        }

        return instance;
    }


    /**
     * Link path of sendCommonAddress; the type string travels in the message and returns through
     * CommonAddressCallback to pick the preference slot.
     */
    private void sendMapPoiRequest(MapPoi mapPoi, String type) {
        String poiJSON = PoiJsonBuilder.buildPoi(mapPoi.getLatLng().latitude, mapPoi.getLatLng().longitude, mapPoi.getName(), mapPoi.getAddr(), type).toString();
        ChatManager.requestValue(poiJSON, new CommonAddressCallback(this, mapPoi, type));
    }


    /**
     * A null place returns silently, and a place with neither name nor address shows a toast and
     * sends nothing. Either field alone is enough, and then the link or HTTP path is chosen.
     */
    public void sendPoi(Context context, PoiBean poi, boolean saveToHistory) {
        Context applicationContext = context.getApplicationContext();

        if (null == poi) {
            return;
        }

        AILog.e("LocationUtils", poi.toString());

        if (TextUtils.isEmpty(poi.getName()) && TextUtils.isEmpty(poi.getAddress())) {
            ToastUtils.showShort(applicationContext.getString(R.string.location_nan));
        } else if (RomUtils.isCarrobotConnected()) {
            sendPoiRequest(applicationContext, poi, saveToHistory);
        } else {
            sendLocationRequest(applicationContext, poi, saveToHistory);
        }
    }

    /**
     * Maps the search item's title to name and its snippet to address; the item must carry a
     * LatLonPoint.
     */
    public MapPoi toMapPoi(PoiItem poiItem) {
        MapPoi tmpPoi = new MapPoi();
        tmpPoi.setPoiId(poiItem.getPoiId());
        tmpPoi.setName(poiItem.getTitle());
        tmpPoi.setLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
        tmpPoi.setAddr(poiItem.getSnippet());

        return tmpPoi;
    }


    /**
     * Copies name, poiid, address and coordinates into a HistoryBean and passes it to the history
     * store.
     */
    public void saveHistory(Context context, PoiBean poiBean) {
        Context appCtx = context.getApplicationContext();
        HistoryBean historyBean = new HistoryBean();
        historyBean.setName(poiBean.getName());
        historyBean.setPoiid(poiBean.getPoiid());
        historyBean.setAddress(poiBean.getAddress());
        historyBean.setLot(poiBean.getLot());
        historyBean.setLat(poiBean.getLat());
        PoiHistoryHelper.getInstance(appCtx).saveHistory(historyBean);
    }


    /**
     * Sends a home or office address to the bound HUD device. Nothing is sent when the device id
     * is empty or the place is null, and the device lookup runs before the null check.
     */
    public void sendCommonAddress(MapPoi mapPoi, String type) {
        BindDeviceInfo bindDeviceInfo = BindDeviceHelper.getInstance(ChatManager.getApplication()).findHudDevice();
        if (TextUtils.isEmpty(bindDeviceInfo.getDeviceId())) {
            return;
        }

        if (null == mapPoi) {
            return;
        }

        if (RomUtils.isCarrobotConnected()) {
            sendMapPoiRequest(mapPoi, type);
        } else {
            sendCommonAddressRequest(mapPoi, type, bindDeviceInfo.getDeviceId());
        }


    }

    /**
     * Saves a history entry that holds only a name, with no coordinates or ids.
     */
    public void saveHistoryName(String name, Context context) {
        Context appCtx = context.getApplicationContext();
        HistoryBean historyBean = new HistoryBean();
        historyBean.setName(name);
        PoiHistoryHelper.getInstance(appCtx).saveHistory(historyBean);
    }

    public void setPageFrom(int pageFrom) {
        this.pageFrom = pageFrom;
    }

    /**
     * Wraps a single bean in a one-item list and opens the map page at index 0.
     */
    public void showPoiOnMap(PoiBean bean) {
        if (null == bean) {
            return;
        }

        List<PoiItem> poiList = new ArrayList<PoiItem>();
        PoiItem tmpPoi;
        // Without a poiid, the bean's uniqueid serves as the item id.
        if (TextUtils.isEmpty(bean.getPoiid())) {
            tmpPoi = new PoiItem(bean.getUniqueid(), new LatLonPoint(bean.getLat(), bean.getLot()), bean.getName(), bean.getAddress());
        } else {
            tmpPoi = new PoiItem(bean.getPoiid(), new LatLonPoint(bean.getLat(), bean.getLot()), bean.getName(), bean.getAddress());
        }
        tmpPoi.setAdName(bean.getName());


        poiList.add(tmpPoi);

        showSearchResults(poiList, 0);
    }

    /**
     * poiList must be non-null, and an empty list opens nothing; index is passed on as
     * search_index.
     */
    public void showSearchResults(List<PoiItem> poiList, int index) {
        if (poiList.isEmpty()) {
            return;
        }
        //进入地图主页
        NodeFragmentBundle args = new NodeFragmentBundle();
        args.putObject("search_result", poiList);
        args.putInt("search_index", index);
        args.putInt("page_from", pageFrom);
        ChatManager.openFragment(SearchResultMapFragment.class, args);
    }

    /**
     * Opens the results list page with the full search result, the current location as centre and
     * the query text, so poiResult must carry its query.
     */
    public void showSearchResultList(PoiResult poiResult) {
        NodeFragmentBundle args = new NodeFragmentBundle();
        args.putObject("search_result", poiResult);
        args.putObject("search_center", LocationManager.getInstance().getLatLng());
        args.putString("search_keyword", poiResult.getQuery().getQueryString());
        args.putBoolean("search_location", true);
        args.putInt("page_from", pageFrom);
        ChatManager.openFragment(SearchResultListFragment.class, args);
    }

    /**
     * Asks the server to delete the favourites listed locally and shows a loading dialog until
     * FavoriteSyncHandler gets the answer. context must be an Activity because it is cast for the
     * dialog; any other Context throws ClassCastException.
     */
    public void syncFavorites(Context context, SuccessCallback callback) {
        this.callback = callback;
        LoadingDialogHelper progressDialog = new LoadingDialogHelper();
        JSONArray idArr = new JSONArray();

        VehicleRecord user = UserInfoHelper.getInstance(context).getUserInfo();
        for (PoiRecord record : PoiFavoriteHelper.getInstance(context).getFavorites()) {
            // Each local favourite record contributes its type value to the array that is sent.
            idArr.put(record.getType());
        }

        progressDialog.show((Activity) context);
        Context appCtx = context.getApplicationContext();
        // The handler gets the application context, not the Activity, for its later toast and
        // database clear.
        HttpTrigger.send(new FavoriteListGetRequest(idArr, user.getPlate(), user.getOwner(), "delete"), new FavoriteSyncHandler(this, progressDialog, appCtx));
    }

    /**
     * Same field mapping as toMapPoi, but coordinates go into separate lat and lot values.
     */
    public PoiBean toPoiBean(PoiItem poiItem) {
        PoiBean poiBean = new PoiBean();
        poiBean.setPoiid(poiItem.getPoiId());
        poiBean.setLat(poiItem.getLatLonPoint().getLatitude());
        poiBean.setLot(poiItem.getLatLonPoint().getLongitude());
        poiBean.setName(poiItem.getTitle());
        poiBean.setAddress(poiItem.getSnippet());

        return poiBean;
    }

    /**
     * Copies id, coordinates, name and address; mapPoi and its LatLng must be non-null.
     */
    public PoiBean toPoiBeanFromMapPoi(MapPoi mapPoi) {
        PoiBean poiBean = new PoiBean();
        poiBean.setPoiid(mapPoi.getPoiId());
        poiBean.setLat(mapPoi.getLatLng().latitude);
        poiBean.setLot(mapPoi.getLatLng().longitude);
        poiBean.setName(mapPoi.getName());
        poiBean.setAddress(mapPoi.getAddr());

        return poiBean;
    }

    /**
     * Called by both common-address result paths after a success. Only the two type values below
     * are stored; for any other type the JSON is built and then dropped.
     */
    public void saveCommonAddressLocally(MapPoi mapPoi, String type) {
        JSONObject poiJSON = PoiJsonBuilder.buildLocationWithType(mapPoi.getLatLng().latitude, mapPoi.getLatLng().longitude,
                mapPoi.getName(), mapPoi.getAddr(), type);
        if (TextUtils.equals(type, "USER_SET_HOME")) {
            HudPreferences.setHome(MainApplication.getApplication(), poiJSON.toString());
        } else if (TextUtils.equals(type, "USER_SET_OFFICE")) {
            HudPreferences.setCompany(MainApplication.getApplication(), poiJSON.toString());
        }
    }


    /**
     * HTTP path of sendCommonAddress, used when the link is not connected.
     */
    private void sendCommonAddressRequest(MapPoi mapPoi, String type, String deviceId) {
        HttpTrigger.send(new CommonlyAddressRequest(mapPoi, type, deviceId), new CommonAddressHandler(this, mapPoi, type));
    }
}
