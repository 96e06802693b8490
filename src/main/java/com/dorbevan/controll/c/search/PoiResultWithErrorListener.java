/*
 * Search listener for the nearby keyword search, turning each result code into a success or error
 * callback and treating any single-item callback as an error.
 */
package com.dorbevan.controll.c.search;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorbevan.controll.c.callback.PoiResultCallback;

final class PoiResultWithErrorListener implements PoiSearch.OnPoiSearchListener {

	final PoiResultCallback callback;

	PoiResultWithErrorListener(PoiResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * Any item result is reported through onError with its code, even the success code, because
	 * this listener only expects list results.
	 */
	@Override
	public void onPoiItemSearched(PoiItem item, int resultCode) {
		if (callback != null) {
			callback.onError(resultCode);
		}
	}

	@Override
	public void onPoiSearched(PoiResult result, int resultCode) {
		// 1000 is the success code of the search service
		if (resultCode == 1000) {
			if (callback != null) {
				callback.onSearched(result);
			}
		} else {
			if (callback != null) {
				callback.onError(resultCode);
			}
		}
	}
}
