/*
 * Callback that receives a single point of interest when a search by id completes.
 */
package com.dorbevan.controll.c.callback;

import com.amap.api.services.core.PoiItem;

public interface PoiItemCallback {

	void onItemFound(PoiItem item);
}
