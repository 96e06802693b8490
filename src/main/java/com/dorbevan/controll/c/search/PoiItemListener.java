/*
 * Search listener used for id lookups, forwarding the single found item and ignoring
 * keyword-search results.
 */
package com.dorbevan.controll.c.search;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorbevan.controll.c.callback.PoiItemCallback;

final class PoiItemListener implements PoiSearch.OnPoiSearchListener {

	final PoiItemCallback callback;

	PoiItemListener(PoiItemCallback callback) {
		this.callback = callback;
	}

	/**
	 * Forwards the item whatever the result code, so the callback may receive a null item on
	 * failure; the callback must be non-null here.
	 */
	@Override
	public void onPoiItemSearched(PoiItem item, int resultCode) {
		callback.onItemFound(item);
	}

	@Override
	public void onPoiSearched(PoiResult result, int resultCode) {
	}
}
