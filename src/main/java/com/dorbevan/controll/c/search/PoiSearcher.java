/*
 * Starts asynchronous AMap keyword searches for points of interest, either across a city or within
 * a circle around a point. Results arrive through the listener classes, which pass success or the
 * error code on to the given callback.
 */
package com.dorbevan.controll.c.search;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.c.callback.PoiResultCallback;

public class PoiSearcher {

	public static void searchPoi(String keyword, String city, int page, PoiResultCallback callback) {
		// The empty second argument leaves the category open, so only the keyword and city narrow
		// the search.
		PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
		// Results come in pages of 10, and the page number selects which page the service returns.
		query.setPageSize(10);
		query.setPageNum(page);
		PoiSearch poiSearch = new PoiSearch(ChatManager.getApplication(), query);
		poiSearch.setOnPoiSearchListener(new PoiResultListener(callback));
		poiSearch.searchPOIAsyn();
	}
	
	public static void searchPoiNearby(String keyword,String city,LatLng latLng,int page,PoiResultCallback callback){
		PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
		query.setPageSize(10);
		query.setPageNum(page);
		PoiSearch poiSearch = new PoiSearch(ChatManager.getApplication(), query);
		// Limits results to a circle with a radius of 50000 around the given point; latLng must
		// not be null.
		poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 50000));
		// Uses the listener that also reports single-item callbacks as errors.
		poiSearch.setOnPoiSearchListener(new PoiResultWithErrorListener(callback));
		poiSearch.searchPOIAsyn();
	}
}
