/*
 * Process-wide wrapper around the AMap location client that owns the single client, fans each
 * position fix out to registered callbacks and converts fixes and search results into MapPoi
 * objects. Callers must call start before getLastLocation, getLatLng, getCity or
 * fromCurrentLocation can return anything, and once stop has run those methods return null or an
 * empty city again. The listener list is shared between registration calls and the fix callback,
 * so every access to it locks on the list.
 */
package com.dorbevan.controll.c.location;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainApplication;
import com.dorbevan.controll.bean.MapPoi;

import java.util.ArrayList;
import java.util.List;

public class LocationManager implements AMapLocationListener{

	/**
	 * Volatile so the double-checked locking in getInstance never publishes a partly constructed
	 * instance to another thread.
	 */
	private volatile static LocationManager instance;

	/**
	 * Null until start and again after stop; every read checks for null.
	 */
	private AMapLocationClient client;

	private List<LocationCallback> listeners = new ArrayList<>();

	private LocationManager() {
		
	}
	
	public static LocationManager getInstance() {
		if (instance == null) {
			synchronized (LocationManager.class) {
				if (instance == null) {
					instance = new LocationManager();
				}
			}
		}
		return instance;
	}
	
	public void removeListener(LocationCallback listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}
	
	/**
	 * Returns null rather than a default coordinate when there is no known fix.
	 */
	public LatLng getLatLng() {
		AMapLocation location=getInstance().getLastLocation();
		if(location!=null){
			return new LatLng(location.getLatitude(),location.getLongitude());
		}
		return null;
	}

	public AMapLocation getLastLocation() {
		if (client != null) {
			return client.getLastKnownLocation();
		}
		return null;
	}
	
	/**
	 * Builds the client and its high-accuracy option only once, so repeated start calls just
	 * restart the existing client.
	 */
	public void start(){
		if(client==null){
			client=new AMapLocationClient(ChatManager.getApplication());
			AMapLocationClientOption option=new AMapLocationClientOption();
			client.setLocationListener(this);
			option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			client.setLocationOption(option);
		}
		client.startLocation();
	}
	
	/**
	 * Clearing the client means the next start builds a fresh client and that last-known-location
	 * reads return null until then.
	 */
	public void stop(){
		if(client!=null){
			client.stopLocation();
		}
		client=null;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Null fixes are dropped here so that callbacks never receive null.
		if (location != null) {
			notifyListeners(location);
		}
	}
	
	/**
	 * Returns an empty string when there is no fix; a non-empty city is also saved to preferences
	 * as a side effect, while an empty one leaves the saved value untouched.
	 */
	public String getCity(){
		AMapLocation location=getInstance().getLastLocation();
		if(location==null){
			return "";
		}
		String city=location.getCity();
		if(!TextUtils.isEmpty(city)){
			HudPreferences.setLastLocation(MainApplication.getApplication(), city);
		}
		return city;
	}
	
	public void addListener(LocationCallback listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/**
	 * Callbacks run while the list lock is held, and null entries are skipped.
	 */
	private void notifyListeners(AMapLocation location) {
		synchronized (listeners) {
			for (int i = 0; i < listeners.size(); i++) {
				LocationCallback listener = listeners.get(i);
				if (listener != null) {
					listener.onLocation(location);
				}
			}
		}
	}
	
	/**
	 * The page number is stored as the item's code; the name prefers the area-of-interest name and
	 * falls back to the full address when that is empty.
	 */
	public MapPoi fromCurrentLocation(String poiSearchId,int page){
		AMapLocation location=getInstance().getLastLocation();
		if(location!=null){
			MapPoi item=new MapPoi();
			item.setAddr(location.getAddress());
			item.setLatLng(new LatLng(location.getLatitude(),location.getLongitude()));
			item.setPoiId(poiSearchId);
			item.setCode(page);
			if(!TextUtils.isEmpty(location.getAoiName())){
				item.setName(location.getAoiName());
			}else{
				item.setName(location.getAddress());
			}
			return item;
		}
		return null;
	}
	
	/**
	 * Only the coordinate and code are set, so name, address and id stay at MapPoi's defaults.
	 */
	public MapPoi fromLatLng(LatLng latLng,int page){
		if(latLng==null){
			return null;
		}
		MapPoi item=new MapPoi();
		item.setLatLng(latLng);
		item.setCode(page);
		return item;
	}
	
	public MapPoi fromPoi(Poi poi){
		if(poi==null){
			return null;
		}
		MapPoi item=new MapPoi();
		item.setName(poi.getName());
		item.setLatLng(new LatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude));
		return item;
	}
	
	/**
	 * Address comes from the item's snippet and the code is fixed at 1 whatever the page.
	 */
	public MapPoi fromPoiItem(PoiItem poiItem){
		if(poiItem==null){
			return null;
		}
		MapPoi item=new MapPoi();
		item.setPoiId(poiItem.getPoiId());
		item.setLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
		item.setAddr(poiItem.getSnippet());
		item.setName(poiItem.getTitle());
		item.setCode(1);
		return item;
	}
	
	/**
	 * The coordinate comes from the original query point, not from the address, and the formatted
	 * address serves as both name and address with an empty id.
	 */
	public MapPoi fromRegeocode(RegeocodeResult regeocode){
		if(regeocode==null){
			return null;
		}
		MapPoi item=new MapPoi();
		item.setLatLng(new LatLng(regeocode.getRegeocodeQuery().getPoint().getLatitude(),
				regeocode.getRegeocodeQuery().getPoint().getLongitude()));
		RegeocodeAddress address=regeocode.getRegeocodeAddress();
		item.setName(address.getFormatAddress());
		item.setAddr(address.getFormatAddress());
		item.setPoiId("");
		return item;
	}
}
