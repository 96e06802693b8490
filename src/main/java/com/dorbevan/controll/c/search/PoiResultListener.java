/*
 * Search listener for keyword searches that turns the result code into either a success or an
 * error callback.
 */
package com.dorbevan.controll.c.search;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorbevan.controll.c.callback.PoiResultCallback;

final class PoiResultListener implements PoiSearch.OnPoiSearchListener {

	final PoiResultCallback callback;

	PoiResultListener(PoiResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * Single-item results are ignored, as this listener only serves list searches.
	 */
	@Override
	public void onPoiItemSearched(PoiItem item, int id) {

	}

	@Override
	public void onPoiSearched(final PoiResult result, int resultCode) {
		// 1000 is the success code of the search service
		if (resultCode == 1000) {
			// A null callback is allowed and simply drops the outcome.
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
