/*
 * Starts an asynchronous AMap lookup of one point of interest by id and hands the found item to
 * the callback.
 */
package com.dorbevan.controll.c.search;

import com.amap.api.services.poisearch.PoiSearch;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.c.callback.PoiItemCallback;

public class PoiIdSearcher {

	public static void searchPoiById(String id, PoiItemCallback callback) {
		// No query is needed because the id lookup carries its own key.
		PoiSearch poiSearch = new PoiSearch(ChatManager.getApplication(), null);
		poiSearch.setOnPoiSearchListener(new PoiItemListener(callback));
		poiSearch.searchPOIIdAsyn(id);
	}
}
